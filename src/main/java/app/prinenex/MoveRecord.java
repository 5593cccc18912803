/*
 * Stores one move as a pile number, an index, an original index, a card count and up to three flag
 * bits, all set only at construction and read through getters. The boolean constructors pack their
 * flags into bits 1, 2 and 4, while the int constructor takes the bitmask as given, so it may
 * carry bits no getter reads.
 */
package app.prinenex;

public class MoveRecord {
    private int count;
    // bit 1, 2 and 4 hold the boolean constructor arguments
    private int flags;
    private int index;
    private int originalIndex;
    private int pile;

    /**
     * An empty record: -1 marks no pile or index, and all flags are clear.
     */
    public MoveRecord() {
        pile = -1;
        index = -1;
        originalIndex = -1;
        count = 0;
        flags = 0;
    }

    public MoveRecord(int pile, int index, int originalIndex, int count, int flags) {
        this.pile = pile;
        this.index = index;
        this.originalIndex = originalIndex;
        this.count = count;
        this.flags = flags;
    }

    public MoveRecord(int pile, int index, int originalIndex, int count, boolean flag1, boolean flag2) {
        this.pile = pile;
        this.index = index;
        this.originalIndex = originalIndex;
        this.count = count;

        // flag1 and flag2 map to bits 1 and 2; e.g. (true, true) gives flags 3.
        flags = 0;
        if (flag1)
            flags |= 1;
        if (flag2)
            flags |= 2;
    }

    /**
     * For moves where the index did not change, so originalIndex simply copies index.
     */
    public MoveRecord(int pile, int index, int count, boolean flag1, boolean flag2) {
        this.pile = pile;
        this.index = index;
        originalIndex = index;
        this.count = count;

        flags = 0;
        if (flag1)
            flags |= 1;
        if (flag2)
            flags |= 2;
    }

    public MoveRecord(int pile, int index, int count, boolean flag1, boolean flag2, boolean flag4) {
        this.pile = pile;
        this.index = index;
        originalIndex = index;
        this.count = count;

        flags = 0;
        if (flag1)
            flags |= 1;
        if (flag2)
            flags |= 2;
        if (flag4)
            flags |= 4;
    }

    public int getPile() {
        return pile;
    }

    public int getIndex() {
        return index;
    }

    public int getOriginalIndex() {
        return originalIndex;
    }

    public int getCount() {
        return count;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isFlag1Set() {
        return (flags & 1) != 0;
    }

    public boolean isFlag2Set() {
        return (flags & 2) != 0;
    }

    public boolean isFlag4Set() {
        return (flags & 4) != 0;
    }
}
