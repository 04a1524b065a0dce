/*
 * Item type coded 0 to 2, read by getType and written by getValue.
 */
package app.enums;

public enum ItemType {
    All(0),
    InventoryItem(1),
    Combo(2);

    private final int value;

    ItemType(int value) {
        this.value = value;
    }

    /**
     * Callers must null-check the result, since a code such as 3 or -1 gives null and calling a
     * method on it throws.
     */
    public static ItemType getType(int value) {
        switch (value) {
            case 0:
                return All;
            case 1:
                return InventoryItem;
            case 2:
                return Combo;
        }
        // unknown values have no fallback
        return null;
    }

    public int getValue() {
        return value;
    }
}
