/*
 * Holds the goods detail returned by the detail request and shown by the view. It is a flat bean
 * with private fields and plain getters and setters, plus two nested beans: one for extra info and
 * one for each question in a list. No setter checks its input, so fields that are never set keep
 * Java defaults: null, false or 0.
 */
package com.cyvonex.operation.token.product.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GoodsDetail {

    private String description;
    private boolean everBuy;
    private ExtraInfoBean extraInfo;
    private String goodsType;
    /**
     * id is an int, while the detail request takes a long goodsId.
     */
    private int id;
    private String imgUrl;
    private String name;
    private int point;
    private String purchaseTip;
    /**
     * Stays null when never set, so check it before iterating.
     */
    private List<GoodsQuestionListBean> goodsQuestionList;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEverBuy() {
        return everBuy;
    }

    public void setEverBuy(boolean everBuy) {
        this.everBuy = everBuy;
    }

    public ExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getPurchaseTip() {
        return purchaseTip;
    }

    public void setPurchaseTip(String purchaseTip) {
        this.purchaseTip = purchaseTip;
    }

    public List<GoodsQuestionListBean> getGoodsQuestionList() {
        return goodsQuestionList;
    }

    public void setGoodsQuestionList(List<GoodsQuestionListBean> goodsQuestionList) {
        this.goodsQuestionList = goodsQuestionList;
    }

    @Keep
    public static class ExtraInfoBean {

        private String currencyColor;
        private String currencyName;
        private String goodsLink;
        private String purchaseStatus;

        public String getCurrencyColor() {
            return currencyColor;
        }

        public void setCurrencyColor(String currencyColor) {
            this.currencyColor = currencyColor;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public String getGoodsLink() {
            return goodsLink;
        }

        public void setGoodsLink(String goodsLink) {
            this.goodsLink = goodsLink;
        }

        public String getPurchaseStatus() {
            return purchaseStatus;
        }

        public void setPurchaseStatus(String purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
        }
    }

    /**
     * Each entry pairs a name with an int answerType; no range is enforced on it.
     */
    @Keep
    public static class GoodsQuestionListBean {

        private int answerType;
        private String name;

        public int getAnswerType() {
            return answerType;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
