/*
 * Checks that copying a MutableExtras gives the copy its own entries: overwriting a key and adding
 * another on the copy leave the source's map as it was.
 */
package extras;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class MutableExtrasTest {

    @Test
    public void copyTakesTheEntriesAndLeavesItsSourceAlone() {
        Extras.Key lesson = new Extras.Key() {}, level = new Extras.Key() {};
        MutableExtras source = new MutableExtras(new Extras() {});
        source.put(lesson, 1);
        MutableExtras copy = new MutableExtras(source);
        copy.put(lesson, 2);
        copy.put(level, "débutant");
        assertEquals(Map.of(lesson, 1), source.getMap());
        assertEquals(Map.of(lesson, 2, level, "débutant"), copy.getMap());
    }
}
