/*
 * Stand-in for the HTTP library's network executor (d.l.c.*), which no registry reachable here
 * serves: only the object that HttpManager hands to the configuration builder.
 */
package d.l.c;

public class r {
}
