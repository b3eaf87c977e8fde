package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The merchant side of the mall in the server stand-in, on the records of MallApi (seed file mall.json): settle-in
 * application and shop info, the shop's goods categories, goods (add, edit, delete, shelf on/off), the shop's
 * orders (lists, counts, ship, cancel, change address), after-sale handling (agree, refuse, confirm the return) and
 * the reviews of its goods (list, reply).
 * A shop is open when its shopStatus is 1; an application waits at 0 until someone approves it in the stored state.
 */
final class ShopApi {
    private static final String SHOP = "appService/merchant/shop/";
    private static final String GOODS = "appService/merchant/goods/";
    private static final String ORDER = "appService/merchant/order/";
    private static final String V = "/v1_0_0";
    private static final int PENDING = 0, OPEN = 1;
    private static final String[] SETTLE_FIELDS = {"companyName", "creditCode", "businessTerm", "businessAddress",
            "businessLicense", "idCardFrontal", "idCardReverse", "legalRepresentative", "idNumber", "shopName", "shopLogo"};

    private final State state;
    private final MallApi mall;
    /** The shops' own goods categories: categoryId, shopId, categoryName. */
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<String> guarantees = new ArrayList<>();

    ShopApi(Api api, State state, MallApi mall) {
        this.state = state;
        this.mall = mall;
        try {
            JsonObject seed = state.seedFile("mall");
            MallApi.fill(categories, seed, "shopCategories");
            for (JsonElement e : State.array(seed, "guarantees")) {
                guarantees.add(e.getAsString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.route(SHOP + "getUserShopInfo" + V, "GET", true, this::shopInfoMine);
        api.route(SHOP + "submitShopSettle" + V, "POST", true, this::settle);
        api.route(SHOP + "updateLogoAndName" + V, "POST", true, this::logoAndName);
        api.route(SHOP + "getOrderStatusCountInfo" + V, "GET", true, this::orderCounts);
        api.route(GOODS + "getShopGoodsCategoryList" + V, "GET", true, this::categoryList);
        api.route(GOODS + "addShopGoodsCategory" + V, "POST", true, this::categoryAdd);
        api.route(GOODS + "updShopGoodsCategory" + V, "POST", true, this::categoryRename);
        api.route(GOODS + "delShopGoodsCategory" + V, "POST", true, this::categoryDelete);
        api.route(GOODS + "getGoodsGuaranteeTypeEnums" + V, "GET", true, this::guaranteeList);
        api.route(GOODS + "getShopGoodsList" + V, "GET", true, this::goodsList);
        api.route(GOODS + "getShopGoodsDetails" + V, "GET", true, this::goodsDetails);
        api.route(GOODS + "addShopGoods" + V, "POST", true, this::goodsAdd);
        api.route(GOODS + "updShopGoods" + V, "POST", true, this::goodsUpdate);
        api.route(GOODS + "delShopGoods" + V, "POST", true, this::goodsDelete);
        api.route(GOODS + "updShopGoodsStatus" + V, "POST", true, this::goodsStatus);
        api.route(GOODS + "getGoodsEvaluationList" + V, "GET", true, this::reviewList);
        api.route(GOODS + "replyEvaluation" + V, "POST", true, this::reviewReply);
        api.route(ORDER + "getOrderList" + V, "GET", true, this::orderList);
        api.route(ORDER + "getOrderInfo" + V, "GET", true, this::orderInfo);
        api.route(ORDER + "shipment" + V, "POST", true, this::ship);
        api.route(ORDER + "cancelOrder" + V, "POST", true, this::cancel);
        api.route(ORDER + "updateOrderAddress" + V, "POST", true, this::updateAddress);
        api.route(ORDER + "handleAfterSaleApply" + V, "POST", true, this::handleAfterSale);
        api.route(ORDER + "afterSaleReceiveGoods" + V, "POST", true, this::returnReceived);
        api.route(ORDER + "queryLogistics" + V, "GET", true, this::logistics);
        api.route(ORDER + "queryReturnLogistics" + V, "GET", true, this::returnLogistics);
        api.route(ORDER + "queryEvaluation" + V, "GET", true, r -> mall.reviewOf(shopOrder(r)));
    }

    private static int num(JsonObject o, String name) {
        return MallApi.num(o, name);
    }

    private static String str(JsonObject o, String name) {
        return MallApi.str(o, name);
    }

    // ---- the shop

    /** The user's shop or application, null when none. */
    private JsonObject shopOf(User u) {
        for (JsonObject s : mall.shops) {
            if (num(s, "shopUserId") == u.id) {
                return s;
            }
        }
        return null;
    }

    /** The user's open shop; the merchant calls need one. */
    private JsonObject myShop(Request r) {
        JsonObject s = shopOf(r.user);
        if (s == null || num(s, "shopStatus") != OPEN) {
            throw new Api.Fail(500, "您还没有开通店铺");
        }
        return s;
    }

    private Api.Result shopInfoMine(Request r) {
        JsonObject s = shopOf(r.user);
        JsonObject o = new JsonObject();
        if (s != null) {
            o.add("userShopInfo", s.deepCopy());
        }
        return new Api.Result("", o);
    }

    /** The settle-in application: a new one, or a changed one while it waits; an open shop applies no more. */
    private Api.Result settle(Request r) {
        JsonObject s = shopOf(r.user);
        if (s != null && num(s, "shopStatus") == OPEN) {
            throw new Api.Fail(500, "店铺已开通");
        }
        if (r.get("shopName") == null) {
            throw new Api.Fail(500, "请输入店铺名称");
        }
        if (r.get("companyName") == null) {
            throw new Api.Fail(500, "请输入公司名称");
        }
        if (s == null) {
            s = new JsonObject();
            s.addProperty("shopId", mall.nextId++);
            s.addProperty("shopUserId", r.user.id);
            mall.shops.add(s);
        }
        for (String f : SETTLE_FIELDS) {
            s.addProperty(f, r.get(f) == null ? "" : r.get(f));
        }
        s.addProperty("shopStatus", PENDING);
        s.addProperty("auditMsg", "");
        return new Api.Result("提交成功，请等待审核", null);
    }

    private Api.Result logoAndName(Request r) {
        JsonObject s = myShop(r);
        String name = r.get("shopName");
        if (name == null) {
            throw new Api.Fail(500, "请输入店铺名称");
        }
        s.addProperty("shopName", name);
        s.addProperty("shopLogo", r.get("shopLogo") == null ? "" : r.get("shopLogo"));
        return new Api.Result("修改成功", null);
    }

    // ---- categories

    private List<JsonObject> categoriesOf(JsonObject shop) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : categories) {
            if (num(c, "shopId") == num(shop, "shopId")) {
                list.add(c);
            }
        }
        return list;
    }

    private JsonObject category(Request r, JsonObject shop) {
        int id = mall.required(r, "categoryId");
        for (JsonObject c : categoriesOf(shop)) {
            if (num(c, "categoryId") == id) {
                return c;
            }
        }
        throw new Api.Fail(500, "分类不存在");
    }

    private Api.Result categoryList(Request r) {
        String key = r.get("keyWord");
        JsonArray list = new JsonArray();
        for (JsonObject c : categoriesOf(myShop(r))) {
            if (key == null || str(c, "categoryName").contains(key)) {
                list.add(c.deepCopy());
            }
        }
        return new Api.Result("", list);
    }

    /** A name the shop has not used yet. */
    private String categoryName(Request r, JsonObject shop, JsonObject self) {
        String name = r.get("categoryName");
        if (name == null) {
            throw new Api.Fail(500, "请输入分类名称");
        }
        for (JsonObject c : categoriesOf(shop)) {
            if (c != self && str(c, "categoryName").equals(name)) {
                throw new Api.Fail(500, "分类名称已存在");
            }
        }
        return name;
    }

    private Api.Result categoryAdd(Request r) {
        JsonObject shop = myShop(r);
        JsonObject c = new JsonObject();
        c.addProperty("categoryName", categoryName(r, shop, null));
        c.addProperty("categoryId", mall.nextId++);
        c.addProperty("shopId", num(shop, "shopId"));
        categories.add(c);
        return new Api.Result("添加成功", null);
    }

    private Api.Result categoryRename(Request r) {
        JsonObject shop = myShop(r);
        JsonObject c = category(r, shop);
        c.addProperty("categoryName", categoryName(r, shop, c));
        return new Api.Result("修改成功", null);
    }

    /** A category that still holds goods stays. */
    private Api.Result categoryDelete(Request r) {
        JsonObject shop = myShop(r);
        JsonObject c = category(r, shop);
        for (JsonObject g : mall.goods) {
            if (num(g, "shopCategoryId") == num(c, "categoryId") && !g.has("deleted")) {
                throw new Api.Fail(500, "该分类下还有商品，不能删除");
            }
        }
        categories.remove(c);
        return new Api.Result("删除成功", null);
    }

    private Api.Result guaranteeList(Request r) {
        JsonArray list = new JsonArray();
        for (String g : guarantees) {
            JsonObject o = new JsonObject();
            o.addProperty("name", g);
            list.add(o);
        }
        return new Api.Result("", list);
    }

    // ---- goods

    private JsonObject goodView(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.addProperty("categoryId", num(g, "shopCategoryId"));
        o.addProperty("categoryName", "");
        for (JsonObject c : categories) {
            if (num(c, "categoryId") == num(g, "shopCategoryId")) {
                o.addProperty("categoryName", str(c, "categoryName"));
            }
        }
        o.addProperty("goodsStatus", num(g, "goodsStatus") == 2 ? 2 : 1);
        o.addProperty("isFreeShipping", num(g, "freightCharges") == 0 ? 1 : 0);
        // The live room's goods lists know a good by its id.
        o.addProperty("id", String.valueOf(num(g, "goodsId")));
        return o;
    }

    private JsonObject myGood(Request r, JsonObject shop) {
        int id = mall.required(r, "goodsId");
        for (JsonObject g : mall.goods) {
            if (num(g, "goodsId") == id && num(g, "shopId") == num(shop, "shopId") && !g.has("deleted")) {
                return g;
            }
        }
        throw new Api.Fail(500, "商品不存在");
    }

    private Api.Result goodsList(Request r) {
        JsonObject shop = myShop(r);
        Integer category = r.getInt("categoryId");
        String key = r.get("keyWord");
        JsonArray items = new JsonArray();
        for (int i = mall.goods.size() - 1; i >= 0; i--) {
            JsonObject g = mall.goods.get(i);
            if (num(g, "shopId") == num(shop, "shopId") && !g.has("deleted")
                    && (category == null || num(g, "shopCategoryId") == category)
                    && (key == null || str(g, "goodsName").contains(key))) {
                items.add(goodView(g));
            }
        }
        return MallApi.list(items, r);
    }

    private Api.Result goodsDetails(Request r) {
        return new Api.Result("", goodView(myGood(r, myShop(r))));
    }

    private static JsonArray strings(Request r, String name) {
        String v = r.get(name);
        return v == null ? new JsonArray() : JsonParser.parseString(v).getAsJsonArray();
    }

    /** Stores the goods form: name, category, specs (name, price, stock), services, freight, pictures. */
    private void putGood(Request r, JsonObject shop, JsonObject g) {
        String name = r.get("goodsName");
        if (name == null) {
            throw new Api.Fail(500, "请输入商品名称");
        }
        Integer categoryId = r.getInt("categoryId");
        if (categoryId == null || categoryId == 0) {
            throw new Api.Fail(500, "请选择商品分类");
        }
        category(r, shop);
        JsonArray specs = strings(r, "specificationList");
        if (specs.isEmpty()) {
            throw new Api.Fail(500, "请添加商品规格");
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : specs) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "specificationName").isEmpty()) {
                throw new Api.Fail(500, "请输入规格名称");
            }
            if (s.get("price") == null || s.get("price").getAsDouble() <= 0) {
                throw new Api.Fail(500, "请设置规格价格");
            }
            JsonObject k = new JsonObject();
            int id = num(s, "specificationId");
            JsonObject old = id == 0 || !g.has("specificationList") ? null : MallApi.spec(g, id);
            k.addProperty("specificationId", old == null ? mall.nextId++ : id);
            k.addProperty("specificationName", str(s, "specificationName"));
            k.addProperty("price", s.get("price").getAsDouble());
            k.addProperty("inventory", num(s, "inventory"));
            k.addProperty("salesVolume", old == null ? 0 : num(old, "salesVolume"));
            k.addProperty("specificationImg", str(s, "specificationImg"));
            kept.add(k);
        }
        double freight = 0;
        if (!"1".equals(r.get("isFreeShipping")) && r.get("freightCharges") != null) {
            try {
                freight = Double.parseDouble(r.get("freightCharges"));
            } catch (NumberFormatException e) {
                throw new Api.Fail(500, "运费格式不正确");
            }
        }
        g.addProperty("goodsName", name);
        g.addProperty("shopCategoryId", mall.required(r, "categoryId"));
        g.add("specificationList", kept);
        g.add("masterImg", strings(r, "masterImg"));
        g.add("detailsImg", strings(r, "detailsImg"));
        g.add("guarantee", strings(r, "guarantee"));
        g.addProperty("detailsContent", r.get("detailsContent") == null ? "" : r.get("detailsContent"));
        g.addProperty("freightCharges", freight);
    }

    private Api.Result goodsAdd(Request r) {
        JsonObject shop = myShop(r);
        JsonObject g = new JsonObject();
        putGood(r, shop, g);
        g.addProperty("goodsId", mall.nextId++);
        g.addProperty("shopId", num(shop, "shopId"));
        g.addProperty("goodsStatus", 1);
        mall.goods.add(g);
        return new Api.Result("发布成功", null);
    }

    private Api.Result goodsUpdate(Request r) {
        JsonObject shop = myShop(r);
        putGood(r, shop, myGood(r, shop));
        return new Api.Result("修改成功", null);
    }

    /** Deleted goods leave the shop and the mall; their orders keep them. */
    private Api.Result goodsDelete(Request r) {
        myGood(r, myShop(r)).addProperty("deleted", true);
        return new Api.Result("删除成功", null);
    }

    /** status 1 puts the good on the shelf, 2 takes it off. */
    private Api.Result goodsStatus(Request r) {
        JsonObject g = myGood(r, myShop(r));
        Integer status = r.getInt("status");
        if (status == null || status != 1 && status != 2) {
            throw new Api.Fail(500, "参数status有误");
        }
        g.addProperty("goodsStatus", status);
        return new Api.Result(status == 1 ? "已上架" : "已下架", null);
    }

    // ---- the reviews of the shop's goods

    private boolean ofShopGood(JsonObject review, JsonObject shop) {
        JsonObject g = mall.good(num(review, "goodsId"));
        return g != null && num(g, "shopId") == num(shop, "shopId");
    }

    /**
     * The reviews of the shop's goods (of one when goodsId is sent), newest first: each with its reviewer, the order
     * it reviews and the share of these reviews with 4 or 5 stars.
     */
    private Api.Result reviewList(Request r) {
        JsonObject shop = myShop(r);
        Integer goodsId = r.getInt("goodsId");
        List<JsonObject> listed = new ArrayList<>();
        int favorable = 0;
        for (JsonObject rv : mall.reviews) {
            if (ofShopGood(rv, shop) && (goodsId == null || num(rv, "goodsId") == goodsId)) {
                listed.add(0, rv);
                favorable += rv.get("score").getAsDouble() >= 4 ? 1 : 0;
            }
        }
        String rate = listed.isEmpty() ? "0%" : Math.round(favorable * 100.0 / listed.size()) + "%";
        JsonArray items = new JsonArray();
        for (JsonObject rv : listed) {
            JsonObject v = mall.reviewView(rv);
            for (JsonObject o : mall.orders) {
                if (num(o, "id") == num(rv, "orderId")) {
                    JsonObject order = mall.orderView(o);
                    v.add("orderOn", order.get("orderOn"));
                    v.add("goodsInfo", order.get("goodsInfo"));
                    v.add("actualPrice", order.get("actualPrice"));
                }
            }
            v.addProperty("favorableRate", rate);
            items.add(v);
        }
        return MallApi.list(items, r);
    }

    /** The shop's reply to a review of one of its goods. */
    private Api.Result reviewReply(Request r) {
        JsonObject shop = myShop(r);
        int id = mall.required(r, "evaluationId");
        String content = r.get("content");
        for (JsonObject rv : mall.reviews) {
            if (num(rv, "id") == id && ofShopGood(rv, shop)) {
                if (content == null || content.trim().isEmpty()) {
                    throw new Api.Fail(500, "请输入回复内容");
                }
                rv.addProperty("replyContent", content);
                return new Api.Result("回复成功", null);
            }
        }
        throw new Api.Fail(500, "评价不存在");
    }

    // ---- orders

    private boolean ofShop(JsonObject o, JsonObject shop) {
        JsonObject g = mall.goodOfSpec(num(o, "specificationId"));
        return g != null && num(g, "shopId") == num(shop, "shopId");
    }

    private JsonObject shopOrder(Request r) {
        JsonObject shop = myShop(r);
        int id = mall.required(r, "orderId");
        for (JsonObject o : mall.orders) {
            if (num(o, "id") == id && ofShop(o, shop)) {
                return o;
            }
        }
        throw new Api.Fail(500, "订单不存在");
    }

    /** The order as the shop sees it: the buyer and the shop's actions. */
    private JsonObject orderView(JsonObject o) {
        int status = num(o, "orderStatus");
        JsonObject v = mall.orderView(o);
        User buyer = state.userById(num(o, "userId"));
        JsonObject u = new JsonObject();
        if (buyer != null) {
            u.addProperty("userId", buyer.id);
            u.addProperty("nickname", buyer.nickname);
            u.addProperty("headIcon", buyer.headIcon);
            u.addProperty("recodeCode", buyer.username);
        }
        v.add("userInfo", u);
        JsonObject b = new JsonObject();
        b.addProperty("queryDetails", 1);
        b.addProperty("cancel", status == MallApi.UNPAID ? 1 : 0);
        b.addProperty("updateAddress", status == MallApi.UNPAID || status == MallApi.TO_SHIP ? 1 : 0);
        b.addProperty("shipment", status == MallApi.TO_SHIP ? 1 : 0);
        b.addProperty("queryLogistics", o.has("shipperSn") && status != MallApi.UNPAID ? 1 : 0);
        b.addProperty("queryEvaluation", o.has("reviewId") ? 1 : 0);
        b.addProperty("handleAfterSaleApply", status == MallApi.AS_APPLIED ? 1 : 0);
        b.addProperty("afterSaleReceiveGoods", status == MallApi.AS_RETURNED ? 1 : 0);
        b.addProperty("queryReturnLogistics", o.has("returnShipSn") ? 1 : 0);
        v.add("buttonInfo", b);
        return v;
    }

    /** The shop's orders, newest first: status narrows them (-1 after-sale), keyWord matches goods name or order no. */
    private Api.Result orderList(Request r) {
        JsonObject shop = myShop(r);
        Integer status = r.getInt("status");
        String key = r.get("keyWord");
        JsonArray items = new JsonArray();
        for (int i = mall.orders.size() - 1; i >= 0; i--) {
            JsonObject o = mall.orders.get(i);
            int st = num(o, "orderStatus");
            if (!ofShop(o, shop) || status != null && (status == -1 ? st < MallApi.AS_APPLIED : st != status)) {
                continue;
            }
            JsonObject v = orderView(o);
            if (key != null && !v.getAsJsonObject("goodsInfo").get("goodsName").getAsString().contains(key)
                    && !str(o, "orderOn").contains(key)) {
                continue;
            }
            items.add(v);
        }
        return MallApi.list(items, r);
    }

    private Api.Result orderInfo(Request r) {
        return new Api.Result("", orderView(shopOrder(r)));
    }

    private Api.Result orderCounts(Request r) {
        JsonObject shop = myShop(r);
        int[] n = new int[12];
        for (JsonObject o : mall.orders) {
            if (ofShop(o, shop)) {
                n[num(o, "orderStatus")]++;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("pendingPaymentCount", n[MallApi.UNPAID]);
        c.addProperty("pendingDispatchedCount", n[MallApi.TO_SHIP]);
        c.addProperty("pendingReceiptCount", n[MallApi.TO_RECEIVE]);
        c.addProperty("pendingEvaluationCount", n[MallApi.TO_REVIEW]);
        c.addProperty("afterSaleCount", n[MallApi.AS_APPLIED] + n[MallApi.AS_AGREED] + n[MallApi.AS_RETURNED]);
        return new Api.Result("", c);
    }

    /** Ships a paid order with the carrier and tracking number; the buyer then waits for it. */
    private Api.Result ship(Request r) {
        JsonObject o = shopOrder(r);
        MallApi.need(o, MallApi.TO_SHIP);
        String code = r.get("shipCode");
        String sn = r.get("shipSn");
        if (code == null || sn == null) {
            throw new Api.Fail(500, "请填写物流公司和物流单号");
        }
        o.addProperty("shipperName", code);
        o.addProperty("shipperSn", sn);
        o.add("logistics", new JsonArray());
        o.addProperty("orderStatus", MallApi.TO_RECEIVE);
        return new Api.Result("发货成功", null);
    }

    /** Cancels an unpaid order and gives its stock back. */
    private Api.Result cancel(Request r) {
        JsonObject o = shopOrder(r);
        MallApi.need(o, MallApi.UNPAID);
        JsonObject s = MallApi.spec(mall.goodOfSpec(num(o, "specificationId")), num(o, "specificationId"));
        s.addProperty("inventory", num(s, "inventory") + num(o, "num"));
        o.addProperty("orderStatus", MallApi.CANCELLED);
        return new Api.Result("订单已取消", null);
    }

    /** The shop writes the address as one text; name and phone stay. */
    private Api.Result updateAddress(Request r) {
        JsonObject o = shopOrder(r);
        MallApi.need(o, MallApi.UNPAID, MallApi.TO_SHIP);
        String text = r.get("address");
        if (text == null) {
            throw new Api.Fail(500, "请输入地址");
        }
        JsonObject a = new JsonObject();
        JsonObject view = mall.orderView(o);
        a.addProperty("linkman", str(view, "consignee"));
        a.addProperty("mobile", str(view, "mobile"));
        a.addProperty("address", text);
        o.add("addressCopy", a);
        return new Api.Result("地址已修改", null);
    }

    /**
     * status 1 agrees: a refund only is refunded at once, a return waits for the goods; status 0 refuses with the
     * reason in msg, and the order goes back to where it was.
     */
    private Api.Result handleAfterSale(Request r) {
        JsonObject o = shopOrder(r);
        MallApi.need(o, MallApi.AS_APPLIED);
        Integer agree = r.getInt("status");
        if (agree == null) {
            throw new Api.Fail(500, "参数status有误");
        }
        if (agree == 1) {
            o.addProperty("orderStatus", num(o, "applyAfterSaleType") == 1 ? MallApi.AS_REFUNDED : MallApi.AS_AGREED);
            return new Api.Result("已同意售后申请", null);
        }
        if (r.get("msg") == null) {
            throw new Api.Fail(500, "请输入拒绝理由");
        }
        o.addProperty("afterSaleRefusedReason", r.get("msg"));
        o.addProperty("orderStatus", MallApi.AS_REFUSED);
        return new Api.Result("已拒绝售后申请", null);
    }

    /** The goods sent back arrived: the buyer is refunded. */
    private Api.Result returnReceived(Request r) {
        JsonObject o = shopOrder(r);
        MallApi.need(o, MallApi.AS_RETURNED);
        o.addProperty("orderStatus", MallApi.AS_REFUNDED);
        return new Api.Result("已确认收货，退款已退回", null);
    }

    private Api.Result logistics(Request r) {
        JsonObject o = shopOrder(r);
        if (!o.has("shipperSn")) {
            throw new Api.Fail(500, "订单还未发货");
        }
        return new Api.Result("", MallApi.logisticsOf(str(o, "shipperName"), str(o, "shipperSn"), o.getAsJsonArray("logistics")));
    }

    private Api.Result returnLogistics(Request r) {
        JsonObject o = shopOrder(r);
        if (!o.has("returnShipSn")) {
            throw new Api.Fail(500, "买家还没有上传退货物流");
        }
        return new Api.Result("", MallApi.logisticsOf(str(o, "returnShipName"), str(o, "returnShipSn"), null));
    }
}
