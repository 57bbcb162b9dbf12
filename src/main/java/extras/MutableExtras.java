/*
 * Seeds its map with every entry of another Extras, then lets callers put more.
 */
package extras;

public final class MutableExtras extends Extras {

    public MutableExtras(Extras initialExtras) {
        super();
        getMap().putAll(initialExtras.getMap());
    }


    public final void put(Extras.Key key, Object value) {
        getMap().put(key, value);
    }
}
