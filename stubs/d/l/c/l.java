/*
 * Stand-in for the HTTP library's entry point (d.l.c.*), which no registry reachable here serves:
 * it keeps the configuration it was initialized with; the int setting is taken and not kept.
 */
package d.l.c;

public class l {
    private static volatile h_2 config;

    public static h_2 b() {
        return config;
    }

    public static void a(h_2 config) {
        l.config = config;
    }

    public static void a(int setting) {
    }
}
