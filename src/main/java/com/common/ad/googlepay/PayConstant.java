/*
 * Lists the app's in-app products as enum constants, each with a purchase type, an id, a title, a
 * description, a display price and a sku. Two linear lookups run over them, one from an id to its
 * constant and one from a sku to its id. Both walk values() in declaration order and compare with
 * equals, so matches are exact and case-sensitive.
 */
package com.common.ad.googlepay;

public class PayConstant {

    /**
     * Catalogue of in-app products. Each constant's payId and sku hold the same string, so the two
     * lookups below map an id back to itself. payId values must stay unique, because lookups return
     * the first match in declaration order.
     */
    public enum PayItem {
        /**
         * Arguments run type, payId, title, des, price, sku; in every constant title and des hold
         * the same text, and price is written with two decimals.
         */
        starterpack(1, "word.block.puzzles.vocabulary.test.starter.pack", "新手特惠", "新手特惠", "0.99", "word.block.puzzles.vocabulary.test.starter.pack"),
        doublecoins(1, "word.block.puzzles.vocabulary.test.double.coins", "双倍金币", "双倍金币", "0.99", "word.block.puzzles.vocabulary.test.double.coins"),
        piggy(1, "word.block.puzzles.vocabulary.test.piggy.bank", "储蓄罐", "储蓄罐", "1.99", "word.block.puzzles.vocabulary.test.piggy.bank"),
    
        /**
         * The five bundles rise in price in declaration order, from 2.99 to 35.99.
         */
        basicbundle(1, "word.block.puzzles.vocabulary.test.basic.bundle", "精致礼包", "精致礼包", "2.99", "word.block.puzzles.vocabulary.test.basic.bundle"),
        greatbundle(1, "word.block.puzzles.vocabulary.test.great.bundle", "丰富礼包", "丰富礼包", "4.99", "word.block.puzzles.vocabulary.test.great.bundle"),
        mightybundle(1, "word.block.puzzles.vocabulary.test.mighty.bundle", "巨大礼包", "巨大礼包", "8.99", "word.block.puzzles.vocabulary.test.mighty.bundle"),
        superiorbundle(1, "word.block.puzzles.vocabulary.test.superior.bundle", "超大礼包", "超大礼包", "17.99", "word.block.puzzles.vocabulary.test.superior.bundle"),
        legendarybundle(1, "word.block.puzzles.vocabulary.test.legendary.bundle", "无限礼包", "无限礼包", "35.99", "word.block.puzzles.vocabulary.test.legendary.bundle"),

        /**
         * AdMove is the only constant with type 2; every other product is type 1.
         */
        AdMove(2, "word.block.puzzles.vocabulary.test.removeads", "去广告", "去广告", "2.99", "word.block.puzzles.vocabulary.test.removeads"),

        /**
         * Each coin constant carries one number in its name, payId and title, e.g. coin1380 has a
         * payId ending "coin1380" and the title "1380金币"; coin360 and coin720 share the price
         * 0.99.
         */
        coin360(1, "word.block.puzzles.vocabulary.test.coin360", "360金币", "360金币", "0.99", "word.block.puzzles.vocabulary.test.coin360"),
        coin720(1, "word.block.puzzles.vocabulary.test.coin720", "720金币", "720金币", "0.99", "word.block.puzzles.vocabulary.test.coin720"),
        coin1380(1, "word.block.puzzles.vocabulary.test.coin1380", "1380金币", "1380金币", "1.99", "word.block.puzzles.vocabulary.test.coin1380"),
        coin2880(1, "word.block.puzzles.vocabulary.test.coin2880", "2880金币", "2880金币", "3.99", "word.block.puzzles.vocabulary.test.coin2880"),
        coin5880(1, "word.block.puzzles.vocabulary.test.coin5880", "5880金币", "5880金币", "7.99", "word.block.puzzles.vocabulary.test.coin5880"),
        coin12880(1, "word.block.puzzles.vocabulary.test.coin12880", "12880金币", "12880金币", "15.99", "word.block.puzzles.vocabulary.test.coin12880"),
        coin25880(1, "word.block.puzzles.vocabulary.test.coin25880", "25880金币", "25880金币", "29.99", "word.block.puzzles.vocabulary.test.coin25880"),
    
        doublecoins1(1, "word.block.puzzles.vocabulary.test.doublecoin1", "双倍金币1", "双倍金币1", "2.99", "word.block.puzzles.vocabulary.test.doublecoin1"),
        doublecoins2(1, "word.block.puzzles.vocabulary.test.doublecoin2", "双倍金币2", "双倍金币2", "4.99", "word.block.puzzles.vocabulary.test.doublecoin2"),
        doublecoins3(1, "word.block.puzzles.vocabulary.test.doublecoin3", "双倍金币2", "双倍金币2", "9.99", "word.block.puzzles.vocabulary.test.doublecoin3"),
    
        piggy1(1, "word.block.puzzles.vocabulary.test.piggybank1", "储蓄罐1", "储蓄罐1", "0.99", "word.block.puzzles.vocabulary.test.piggybank1"),
        piggy2(1, "word.block.puzzles.vocabulary.test.piggybank2", "储蓄罐1", "储蓄罐1", "2.99", "word.block.puzzles.vocabulary.test.piggybank2"),
        piggy3(1, "word.block.puzzles.vocabulary.test.piggybank3", "储蓄罐1", "储蓄罐1", "4.99", "word.block.puzzles.vocabulary.test.piggybank3"),
    
        shuffle(1, "word.block.puzzles.vocabulary.test.shuffle", "洗牌道具礼包", "洗牌道具礼包", "0.99", "word.block.puzzles.vocabulary.test.shuffle"),
        hint(1, "word.block.puzzles.vocabulary.test.hint", "提示道具礼包", "提示道具礼包", "0.99", "word.block.puzzles.vocabulary.test.hint"),
        lightning(1, "word.block.puzzles.vocabulary.test.lightning", "闪电道具礼包", "闪电道具礼包", "0.99", "word.block.puzzles.vocabulary.test.lightning"),

        /**
         * The three endless treasure items differ only in their trailing digit and their price:
         * 0.99, 2.99 and 4.99.
         */
        endlesstreasures1(1, "word.block.puzzles.vocabulary.test.endlesstreasures1", "无尽宝箱付费奖励1", "无尽宝箱付费奖励1", "0.99", "word.block.puzzles.vocabulary.test.endlesstreasures1"),
        endlesstreasures2(1, "word.block.puzzles.vocabulary.test.endlesstreasures2", "无尽宝箱付费奖励2", "无尽宝箱付费奖励2", "2.99", "word.block.puzzles.vocabulary.test.endlesstreasures2"),
        endlesstreasures3(1, "word.block.puzzles.vocabulary.test.endlesstreasures3", "无尽宝箱付费奖励3", "无尽宝箱付费奖励3", "4.99", "word.block.puzzles.vocabulary.test.endlesstreasures3");

        public final int type;//1消耗型 2非消耗型
        /**
         * payId is the key that getItemByPayId matches and the value that getProductIdBySku
         * returns.
         */
        public final String payId;
        public final String title;
        public final String des;
        /**
         * The price is a display string that is never parsed here, for example "0.99".
         */
        public final String price;
        public final String sku;

        /**
         * Stores the arguments unchanged; an enum constructor runs once for each constant when the
         * class loads.
         */
        PayItem(int type, String payId, String title, String des, String price, String sku) {
            this.type = type;
            this.payId = payId;
            this.title = title;
            this.des = des;
            this.price = price;
            this.sku = sku;
        }

        /**
         * Scans all constants in order. Returns null for an unknown or null payId, so callers must
         * null-check the result.
         */
        public static PayItem getItemByPayId(String payId) {
            // values() returns a new array on each call, so each lookup allocates and then
            // compares at most 28 constants; the remove-ads id, for example, matches AdMove on the
            // 9th comparison.
            for (PayItem pi : PayItem.values()) {
                // equals is called on the constant's field, never on the argument, so a null
                // argument fails every comparison instead of throwing.
                if (pi.payId.equals(payId)) {
                    return pi;
                }
            }
            return null;
        }

        /**
         * Returns the empty string rather than null when no sku matches, including for a null sku.
         * Callers should test with isEmpty.
         */
        public static String getProductIdBySku(String sku) {
            for (PayItem pi : PayItem.values()) {
                // Because sku equals payId in every constant, a known sku comes back unchanged:
                // "word.block.puzzles.vocabulary.test.hint" returns itself, while the same text in
                // upper case returns "".
                if (pi.sku.equals(sku)) {
                    return pi.payId;
                }
            }
            return "";
        }
    }
}
