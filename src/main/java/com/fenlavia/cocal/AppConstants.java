package com.fenlavia.cocal;

/**
 * Kinds shared across screens.
 */
public final class AppConstants {

    private AppConstants() {
    }

    /**
     * The base themes, in the order of the styles in ThemeUtils.
     */
    public enum ThemeType {
        LIGHT, DARK, PANDA, BLACK_HOLE
    }

    /**
     * What a piece of inserted text is. A number after an evaluated result starts a new
     * expression; an operator or expression text goes on from it.
     */
    public enum InputKind {
        NUMBER, OPERATOR, EXPRESSION
    }

    public enum ScrollDirection {
        UP, DOWN
    }
}
