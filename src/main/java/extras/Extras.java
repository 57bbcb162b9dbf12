/*
 * Base class keeping an insertion-ordered map from Key to value, handed out as is by getMap.
 */
package extras;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entries keyed by Extras.Key; subclasses fill the map.
 */
public abstract class Extras {

    public interface Key {
    }

    private final Map<Key, Object> map = new LinkedHashMap<>();

    public Extras() {
    }

    public final Map<Key, Object> getMap() {
        return map;
    }
}
