package com.fenlavia.cocal.managers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Names that a profile can't be given.
 */
public class ReservedNames {

    /**
     * The name of the profile made on the first start.
     */
    public static final String DEFAULT_NAME = "Default";

    private static final ReservedNames INSTANCE = new ReservedNames();

    private final Set<String> names = new HashSet<>(Arrays.asList(DEFAULT_NAME));

    public static ReservedNames getInstance() {
        return INSTANCE;
    }

    public boolean contains(String name) {
        return names.contains(name);
    }
}
