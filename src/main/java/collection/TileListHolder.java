package collection;

import tiles.TileEntry;

/** A stack of tiles linked through their next field. */
public final class TileListHolder {
    public TileEntry head;

    public void push(TileEntry entry) {
        entry.next = head;
        head = entry;
    }

    public TileEntry pop() {
        TileEntry entry = head;
        if (entry != null) {
            head = entry.next;
        }
        return entry;
    }
}
