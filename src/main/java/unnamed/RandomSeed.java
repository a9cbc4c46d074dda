/*
 * On construction, stores one int from a Random seeded with System.nanoTime().
 */
package unnamed;

import java.util.Random;

public class RandomSeed {
    private int seed = 0;
    public RandomSeed () {
        Random r = new Random(System.nanoTime());
        seed = r.nextInt();
    }
}
