package app.vpn;

/**
 * Order of the app picker's rows; the ordinal picks the EntryComparator mode (0 selected first,
 * then by label; 1 A-Z; 2 Z-A).
 */
public enum SortMode {
    SELECTED_FIRST,
    A_Z,
    Z_A
}
