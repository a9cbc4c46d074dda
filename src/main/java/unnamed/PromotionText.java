/*
 * Returns one fixed Chinese promotional sentence ending in a web link.
 */
package unnamed;

public class PromotionText {

    public static String getText() {
        return "乐途冰雪，一手掌握冰雪运动，你也来试试吧：http://snowsport.example/";
    }

}
