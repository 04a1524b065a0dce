/*
 * Holds one promotion name in a mutable plain object with no persistence or JSON annotations.
 */
package vn.com.cyretro.fiveshop.entity;

public class Promotion {
    private String PromotionName;

    public Promotion(String promotionName) {
        this.PromotionName = promotionName;
    }

    public String getPromotionName() {
        return PromotionName;
    }

    public void setPromotionName(String promotionName) {
        PromotionName = promotionName;
    }
}
