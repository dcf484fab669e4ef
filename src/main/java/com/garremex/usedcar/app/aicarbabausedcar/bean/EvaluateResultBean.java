/*
 * Serializable holder for one valuation result: a title, a discharge standard and eight price
 * strings (dealer buy, dealer, eval, good, high, individual, low and plain price), stored exactly
 * as given with no parsing or range checks.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

public class EvaluateResultBean implements Serializable {
    /**
     * Fields are declared in alphabetical order, and the constructor follows the same order.
     */
    private String dealer_buy_price;
    private String dealer_price;
    private String discharge_standard;
    private String eval_price;
    private String good_price;
    private String high_price;
    private String individual_price;
    private String low_price;
    /**
     * Nothing ties low_price, price and high_price together; no ordering such as low not exceeding
     * high is checked here.
     */
    private String price;
    private String title;

    /**
     * Ten String parameters in field order; because they share a type, a misplaced argument
     * compiles and lands in the wrong field, for example swapping low_price and high_price.
     */
    public EvaluateResultBean(String dealer_buy_price, String dealer_price, String discharge_standard, String eval_price, String good_price, String high_price, String individual_price, String low_price, String price, String title) {
        this.dealer_buy_price = dealer_buy_price;
        this.dealer_price = dealer_price;
        this.discharge_standard = discharge_standard;
        this.eval_price = eval_price;
        this.good_price = good_price;
        this.high_price = high_price;
        this.individual_price = individual_price;
        this.low_price = low_price;
        this.price = price;
        this.title = title;
    }

    public String getDealer_buy_price() {
        return dealer_buy_price;
    }

    public void setDealer_buy_price(String dealer_buy_price) {
        this.dealer_buy_price = dealer_buy_price;
    }

    public String getDealer_price() {
        return dealer_price;
    }

    public void setDealer_price(String dealer_price) {
        this.dealer_price = dealer_price;
    }

    public String getDischarge_standard() {
        return discharge_standard;
    }

    public void setDischarge_standard(String discharge_standard) {
        this.discharge_standard = discharge_standard;
    }

    public String getEval_price() {
        return eval_price;
    }

    public void setEval_price(String eval_price) {
        this.eval_price = eval_price;
    }

    /**
     * Getters and setters are not in field order, but each pair reads and writes only its own
     * field.
     */
    public String getHigh_price() {
        return high_price;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public String getLow_price() {
        return low_price;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIndividual_price() {
        return individual_price;
    }

    public void setIndividual_price(String individual_price) {
        this.individual_price = individual_price;
    }

    public String getGood_price() {
        return good_price;
    }

    public void setGood_price(String good_price) {
        this.good_price = good_price;
    }

}
