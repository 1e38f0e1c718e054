/*
 * Stand-in for the HTTP library's entry point (d.l.c.*), which no registry reachable here serves:
 * it keeps the configuration it was initialized with.
 */
package d.l.c;

public class l {
    private static volatile h_2 config;
    private static volatile int setting;

    public static h_2 b() {
        return config;
    }

    public static void a(h_2 config) {
        l.config = config;
    }

    // Records the int setting the caller passes; nothing here reads it back.
    public static void a(int setting) {
        l.setting = setting;
    }
}
