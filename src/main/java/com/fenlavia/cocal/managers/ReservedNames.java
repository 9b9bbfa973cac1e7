package com.fenlavia.cocal.managers;

/**
 * Names that a profile can't be given: the default profile's.
 */
public class ReservedNames {

    public static final String DEFAULT_NAME = "Default";

    private static final ReservedNames INSTANCE = new ReservedNames();

    public static ReservedNames getInstance() {
        return INSTANCE;
    }

    public boolean contains(String name) {
        return DEFAULT_NAME.equals(name);
    }
}
