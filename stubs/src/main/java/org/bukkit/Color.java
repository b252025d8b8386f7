// Stand-in for the Bukkit API, which is not served here: only the members FunCommands calls.
package org.bukkit;

public final class Color {

    public static final Color RED = new Color(0xFF0000);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
