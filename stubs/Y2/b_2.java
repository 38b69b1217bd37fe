// Stand-in for AdMob's InitializationStatus: passed to the init listener, never read.
package Y2;

public class b_2 {
}
