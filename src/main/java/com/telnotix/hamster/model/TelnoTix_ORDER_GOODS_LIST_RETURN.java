/*
 * Maps one order line between a JSON object and this model in both directions: fromJson reads the
 * scalar keys with defaults and hands the nested "img" object and each "return_mark" element to
 * TelnoTix_PHOTO and TelnoTix_BRAND, and toJson writes the same keys back, calling toJson on the
 * photo and on each brand. The two methods share one key set, so a key added to one must be added
 * to the other for a round trip to keep it. Getters hand out the stored objects themselves, so
 * changing the list from getReturn_mark changes this order line.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order-line model parsed from and written back to JSON; it is Serializable, so TelnoTix_PHOTO and
 * TelnoTix_BRAND held in its fields must be Serializable too for Java serialization to succeed.
 */
public class TelnoTix_ORDER_GOODS_LIST_RETURN implements Serializable {

    private String goods_number;
    private String goods_id;
    private String name;
    /**
     * Starts as an empty photo, so a freshly constructed object has a non-null img until a setter
     * or fromJson replaces it.
     */
    private TelnoTix_PHOTO img = new TelnoTix_PHOTO();
    private String formated_shop_price;
    private String subtotal;
    private String activity_type;
    private int saving_price;
    private String formatted_saving_price;
    private int is_commented;
    private String rec_id;
    private int return_number;
    /**
     * Created at construction so fromJson can append to it directly; setReturn_mark swaps in the
     * given list by reference instead of copying it.
     */
    private ArrayList<TelnoTix_BRAND> return_mark = new ArrayList<TelnoTix_BRAND>();
    private int allow_return;
    private String goods_name;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public ArrayList<TelnoTix_BRAND> getReturn_mark() {
        return return_mark;
    }

    public void setReturn_mark(ArrayList<TelnoTix_BRAND> return_mark) {
        this.return_mark = return_mark;
    }

    public int getAllow_return() {
        return allow_return;
    }

    public void setAllow_return(int allow_return) {
        this.allow_return = allow_return;
    }

    public int getReturn_number() {
        return return_number;
    }

    public void setReturn_number(int return_number) {
        this.return_number = return_number;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public int getIs_commented() {
        return is_commented;
    }

    public void setIs_commented(int is_commented) {
        this.is_commented = is_commented;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getFormatted_saving_price() {
        return formatted_saving_price;
    }

    public void setFormatted_saving_price(String formatted_saving_price) {
        this.formatted_saving_price = formatted_saving_price;
    }

    public int getSaving_price() {
        return saving_price;
    }

    public void setSaving_price(int saving_price) {
        this.saving_price = saving_price;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TelnoTix_PHOTO getImg() {
        return img;
    }

    public void setImg(TelnoTix_PHOTO img) {
        this.img = img;
    }

    public String getFormated_shop_price() {
        return formated_shop_price;
    }

    public void setFormated_shop_price(String formated_shop_price) {
        this.formated_shop_price = formated_shop_price;
    }

    /**
     * Returns null for null input; otherwise builds a new instance field by field, so a missing
     * scalar key does not throw but falls back to a default.
     */
    public static TelnoTix_ORDER_GOODS_LIST_RETURN fromJson(JSONObject json)
            throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_ORDER_GOODS_LIST_RETURN order_goods_list_result = new TelnoTix_ORDER_GOODS_LIST_RETURN();
        // optString yields an empty string for an absent key, so a String field that was null
        // before a toJson/fromJson round trip comes back as "" rather than null.
        order_goods_list_result.goods_number = json.optString("goods_number");
        order_goods_list_result.goods_id = json.optString("goods_id");
        order_goods_list_result.name = json.optString("name");
        // When "img" is absent, the result of TelnoTix_PHOTO.fromJson for a null input replaces the
        // default TelnoTix_PHOTO created at construction.
        order_goods_list_result.img = TelnoTix_PHOTO.fromJson(json
                .optJSONObject("img"));
        order_goods_list_result.formated_shop_price = json
                .optString("formated_shop_price");
        order_goods_list_result.subtotal = json.optString("subtotal");
        order_goods_list_result.activity_type = json
                .optString("activity_type");
        // The int fields use optInt: an absent or non-numeric value becomes 0, so a stored 0
        // cannot be told apart from a missing key.
        order_goods_list_result.saving_price = json.optInt("saving_price");
        order_goods_list_result.formatted_saving_price = json
                .optString("formatted_saving_price");
        order_goods_list_result.is_commented = json.optInt("is_commented");
        order_goods_list_result.rec_id = json.optString("rec_id");
        order_goods_list_result.return_number = json.optInt("return_number");

        order_goods_list_result.allow_return = json.optInt("allow_return");

        // A missing or non-array "return_mark" leaves the list empty; an element that is not an
        // object is passed to TelnoTix_BRAND.fromJson as null.
        JSONArray return_mark_json = json.optJSONArray("return_mark");
        if (return_mark_json != null) {
            // Elements are added in array order, so a three-element array yields three list
            // entries at indexes 0 to 2.
            for (int i = 0; i < return_mark_json.length(); i++) {
                TelnoTix_BRAND mark = TelnoTix_BRAND.fromJson(return_mark_json
                        .optJSONObject(i));
                order_goods_list_result.return_mark.add(mark);
            }
        }

        order_goods_list_result.goods_name = json.optString("goods_name");

        return order_goods_list_result;
    }

    /**
     * Builds a fresh JSONObject on each call; a String field that is null is left out, because put
     * with a null value removes the key instead of storing it.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JSONArray jsonArray = new JSONArray();
        json.put("goods_number", this.goods_number);
        json.put("goods_id", this.goods_id);
        json.put("name", this.name);
        // A null img, as after setImg(null), produces no "img" key rather than a nested object.
        if (this.img != null) {
            json.put("img", this.img.toJson());
        }
        json.put("formated_shop_price", this.formated_shop_price);
        json.put("subtotal", this.subtotal);
        json.put("activity_type", this.activity_type);
        // Int fields are always written, so an unset saving_price appears as 0.
        json.put("saving_price", this.saving_price);
        json.put("formatted_saving_price", this.formatted_saving_price);
        json.put("is_commented", this.is_commented);
        json.put("rec_id", this.rec_id);
        json.put("return_number", this.return_number);
        json.put("allow_return", this.allow_return);

        // Each brand is serialized through its own toJson and appended in list order.
        for (int i = 0; i < this.return_mark.size(); i++) {
            jsonArray.put(this.return_mark.get(i).toJson());
        }
        // Always written, so an order line with no marks still carries "return_mark": [] and reads
        // back as an empty list.
        json.put("return_mark", jsonArray);

        json.put("goods_name", this.goods_name);

        return json;
    }

}
