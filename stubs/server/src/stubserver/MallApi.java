package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The buyer side of the mall in the server stand-in (seed file mall.json beside seed.json): home categories and
 * goods, search, goods detail and reviews, shop page, cart, addresses, orders (preview, buy, pay, lists, detail,
 * cancel, delete, change address, confirm receipt, logistics, review, after-sale).
 * Paying never completes here: the pay calls hand out the payment request, and an order stays unpaid until the
 * payment service reports it paid, which this stand-in never does.
 */
final class MallApi {
    private static final String MALL = "appService/user/mall/";
    private static final String ORDER = "appService/user/order/";
    private static final String CART = "appService/user/shoppingCart/";
    private static final String ADDRESS = "appService/user/taskAddress/";
    private static final String V = "/v1_0_0";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** orderStatus: 0 unpaid, 1 to ship, 2 to receive, 3 to review, 4 done, 5 cancelled, 7..11 after-sale. */
    static final int UNPAID = 0, TO_SHIP = 1, TO_RECEIVE = 2, TO_REVIEW = 3, DONE = 4, CANCELLED = 5;
    /** After-sale: 7 applied, 8 agreed (goods to send back), 9 goods sent back, 10 refunded, 11 refused. */
    static final int AS_APPLIED = 7, AS_AGREED = 8, AS_RETURNED = 9, AS_REFUNDED = 10, AS_REFUSED = 11;
    static final String[] STATUS_NAMES = {"待付款", "待发货", "待收货", "待评价", "已完成", "已取消", "",
            "售后中", "待退货", "退货中", "已退款", "售后被拒"};

    private final Api api;
    private final State state;
    private final List<JsonObject> categories = new ArrayList<>();
    final List<JsonObject> shops = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    final List<JsonObject> addresses = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> reviews = new ArrayList<>();
    /** Cart lines: shoppingCartId, userId, specificationId, num. */
    private final List<JsonObject> cart = new ArrayList<>();
    int nextId = 1000;

    MallApi(Api api, State state) {
        this.api = api;
        this.state = state;
        try {
            JsonObject seed = state.seedFile("mall");
            fill(categories, seed, "categories");
            fill(shops, seed, "shops");
            fill(goods, seed, "goods");
            fill(addresses, seed, "addresses");
            fill(orders, seed, "orders");
            fill(reviews, seed, "reviews");
            fill(cart, seed, "cart");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.route(MALL + "getMallHomeCategoryList" + V, "GET", false, this::homeCategories);
        api.route(MALL + "getHomeGoodsList" + V, "GET", false, this::homeGoods);
        api.route(MALL + "searchGoods" + V, "GET", false, this::searchGoods);
        api.route(MALL + "getShopGoodsList" + V, "GET", false, this::shopGoods);
        api.route(MALL + "getGoodsDetails" + V, "GET", false, this::goodsDetails);
        api.route(MALL + "getGoodsEvaluationList" + V, "GET", false, this::goodsReviews);
        api.route(MALL + "getShopDetails" + V, "GET", false, this::shopDetails);
        api.route(MALL + "getOrderStatusCountInfo" + V, "GET", true, this::orderCounts);
        api.route(CART + "add" + V, "POST", true, this::cartAdd);
        api.route(CART + "list" + V, "GET", true, this::cartList);
        api.route(CART + "updNum" + V, "POST", true, this::cartNum);
        api.route(CART + "delete" + V, "POST", true, this::cartDelete);
        api.route(ADDRESS + "list" + V, "GET", true, this::addressList);
        api.route(ADDRESS + "add" + V, "POST", true, this::addressAdd);
        api.route(ADDRESS + "update" + V, "POST", true, this::addressUpdate);
        api.route(ADDRESS + "delete" + V, "POST", true, this::addressDelete);
        api.route(ORDER + "getBuyOneGoodsInfo" + V, "GET", true, this::previewOne);
        api.route(ORDER + "getBuyShoppingCartInfo" + V, "POST", true, this::previewCart);
        api.route(ORDER + "buyOneGoods" + V, "POST", true, this::buyOne);
        api.route(ORDER + "buyShoppingCart" + V, "POST", true, this::buyCart);
        api.route(ORDER + "payOrder" + V, "POST", true, this::payOrder);
        api.route(ORDER + "getOrderList" + V, "GET", true, this::orderList);
        api.route(ORDER + "getOrderInfo" + V, "GET", true, this::orderInfo);
        api.route(ORDER + "cancelOrder" + V, "POST", true, this::cancelOrder);
        api.route(ORDER + "deleteOrder" + V, "POST", true, this::deleteOrder);
        api.route(ORDER + "updateOrderAddress" + V, "POST", true, this::updateOrderAddress);
        api.route(ORDER + "receiveGoods" + V, "POST", true, this::receiveGoods);
        api.route(ORDER + "queryLogistics" + V, "GET", true, this::logistics);
        api.route(ORDER + "queryReturnLogistics" + V, "GET", true, this::returnLogistics);
        api.route(ORDER + "evaluationOrder" + V, "POST", true, this::review);
        api.route(ORDER + "queryEvaluation" + V, "GET", true, this::orderReview);
        api.route(ORDER + "applyAfterSale" + V, "POST", true, this::applyAfterSale);
        api.route(ORDER + "cancelApplyAfterSale" + V, "POST", true, this::cancelAfterSale);
        api.route(ORDER + "uploadReturnLogistics" + V, "POST", true, this::uploadReturnLogistics);
        new ShopApi(api, state, this);
    }

    static void fill(List<JsonObject> list, JsonObject seed, String name) {
        for (JsonElement e : State.array(seed, name)) {
            list.add(e.getAsJsonObject());
        }
    }

    static int num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static Api.Result list(JsonArray items, Request r) {
        JsonObject page = Api.page(items, r);
        return new Api.Result("", page.get("list"), items.size());
    }

    int required(Request r, String name) {
        Integer v = r.getInt(name);
        if (v == null) {
            throw new Api.Fail(500, "缺少参数" + name);
        }
        return v;
    }

    // ---- goods and shops

    JsonObject shop(int shopId) {
        for (JsonObject s : shops) {
            if (num(s, "shopId") == shopId) {
                return s;
            }
        }
        return null;
    }

    JsonObject good(int goodsId) {
        for (JsonObject g : goods) {
            if (num(g, "goodsId") == goodsId) {
                return g;
            }
        }
        return null;
    }

    /** The good that holds the specification. */
    JsonObject goodOfSpec(int specificationId) {
        for (JsonObject g : goods) {
            if (spec(g, specificationId) != null) {
                return g;
            }
        }
        return null;
    }

    static JsonObject spec(JsonObject good, int specificationId) {
        for (JsonElement e : good.getAsJsonArray("specificationList")) {
            if (num(e.getAsJsonObject(), "specificationId") == specificationId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject shopInfo(int shopId) {
        JsonObject s = shop(shopId);
        JsonObject o = s == null ? new JsonObject() : s.deepCopy();
        int count = 0;
        int sales = 0;
        for (JsonObject g : goods) {
            if (num(g, "shopId") == shopId) {
                count++;
                for (JsonElement e : g.getAsJsonArray("specificationList")) {
                    sales += num(e.getAsJsonObject(), "salesVolume");
                }
            }
        }
        o.addProperty("goodsCount", count);
        o.addProperty("sumSalesVolume", sales);
        return o;
    }

    private JsonObject goodView(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.add("shopInfo", shopInfo(num(g, "shopId")));
        return o;
    }

    private JsonArray goodsWhere(java.util.function.Predicate<JsonObject> test) {
        JsonArray items = new JsonArray();
        for (JsonObject g : goods) {
            // Goods taken off the shelf (goodsStatus 2) or deleted by their shop are not offered.
            if (test.test(g) && num(g, "goodsStatus") != 2 && !g.has("deleted")) {
                items.add(goodView(g));
            }
        }
        return items;
    }

    private Api.Result homeCategories(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : categories) {
            list.add(c.deepCopy());
        }
        return new Api.Result("", list);
    }

    /** Goods of the home page; a category narrows them (none: all goods, the 推荐 tab). */
    private Api.Result homeGoods(Request r) {
        Integer category = r.getInt("categoryId");
        return list(goodsWhere(g -> category == null || num(g, "categoryId") == category), r);
    }

    private Api.Result searchGoods(Request r) {
        String key = r.get("keyWord");
        return list(goodsWhere(g -> key == null || str(g, "goodsName").contains(key)), r);
    }

    private Api.Result shopGoods(Request r) {
        int shopId = required(r, "shopId");
        Integer category = r.getInt("categoryId");
        String key = r.get("keyWord");
        return list(goodsWhere(g -> num(g, "shopId") == shopId && (category == null || num(g, "categoryId") == category)
                && (key == null || str(g, "goodsName").contains(key))), r);
    }

    private Api.Result goodsDetails(Request r) {
        JsonObject g = good(required(r, "goodsId"));
        if (g == null) {
            throw new Api.Fail(500, "商品不存在");
        }
        JsonObject o = goodView(g);
        JsonArray same = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonObject x : goods) {
            if (x != g) {
                (num(x, "shopId") == num(g, "shopId") ? same : other).add(goodView(x));
            }
        }
        o.add("shopRecommendGoodsList", same);
        o.add("guessLikeGoodsList", other);
        return new Api.Result("", o);
    }

    JsonObject reviewView(JsonObject rv) {
        JsonObject o = rv.deepCopy();
        User u = state.userById(num(rv, "userId"));
        if (u != null) {
            o.addProperty("nickname", u.nickname);
            o.addProperty("headIcon", u.headIcon);
        }
        o.addProperty("id", str(rv, "id"));
        return o;
    }

    /** Reviews of a good, newest first. */
    private Api.Result goodsReviews(Request r) {
        int goodsId = required(r, "goodsId");
        JsonArray items = new JsonArray();
        for (int i = reviews.size() - 1; i >= 0; i--) {
            if (num(reviews.get(i), "goodsId") == goodsId) {
                items.add(reviewView(reviews.get(i)));
            }
        }
        return list(items, r);
    }

    /** The shop page: the shop with its categories (those its goods are in). */
    private Api.Result shopDetails(Request r) {
        int shopId = required(r, "shopId");
        if (shop(shopId) == null) {
            throw new Api.Fail(500, "店铺不存在");
        }
        JsonObject o = shopInfo(shopId);
        JsonArray kinds = new JsonArray();
        for (JsonObject c : categories) {
            for (JsonObject g : goods) {
                if (num(g, "shopId") == shopId && num(g, "categoryId") == num(c, "categoryId")) {
                    kinds.add(c.deepCopy());
                    break;
                }
            }
        }
        o.add("shopGoodsCategoryList", kinds);
        return new Api.Result("", o);
    }

    // ---- cart

    private Api.Result cartAdd(Request r) {
        int specId = required(r, "specificationId");
        int n = required(r, "num");
        JsonObject g = goodOfSpec(specId);
        if (g == null) {
            throw new Api.Fail(500, "商品规格不存在");
        }
        if (n < 1) {
            throw new Api.Fail(500, "数量至少为1");
        }
        JsonObject line = null;
        for (JsonObject c : cart) {
            if (num(c, "userId") == r.user.id && num(c, "specificationId") == specId) {
                line = c;
            }
        }
        int total = n + (line == null ? 0 : num(line, "num"));
        if (total > num(spec(g, specId), "inventory")) {
            throw new Api.Fail(500, "库存不足");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("shoppingCartId", nextId++);
            line.addProperty("userId", r.user.id);
            line.addProperty("specificationId", specId);
            cart.add(line);
        }
        line.addProperty("num", total);
        return new Api.Result("加入购物车成功", null);
    }

    /** The user's cart by shop: goodsCount lines, shoppingCartList of {shopId, shopName, goodsList}. */
    private Api.Result cartList(Request r) {
        JsonArray byShop = new JsonArray();
        int count = 0;
        for (JsonObject c : cart) {
            if (num(c, "userId") != r.user.id) {
                continue;
            }
            JsonObject g = goodOfSpec(num(c, "specificationId"));
            if (g == null) {
                continue;
            }
            count++;
            JsonObject s = spec(g, num(c, "specificationId"));
            JsonObject item = new JsonObject();
            item.addProperty("shoppingCartId", num(c, "shoppingCartId"));
            item.addProperty("goodsId", num(g, "goodsId"));
            item.addProperty("goodsName", str(g, "goodsName"));
            item.addProperty("specificationId", num(s, "specificationId"));
            item.addProperty("specificationName", str(s, "specificationName"));
            item.addProperty("specificationImg", str(s, "specificationImg"));
            item.addProperty("price", s.get("price").getAsDouble());
            item.addProperty("num", num(c, "num"));
            JsonObject shop = null;
            for (JsonElement e : byShop) {
                if (num(e.getAsJsonObject(), "shopId") == num(g, "shopId")) {
                    shop = e.getAsJsonObject();
                }
            }
            if (shop == null) {
                shop = shopInfo(num(g, "shopId"));
                shop.add("goodsList", new JsonArray());
                byShop.add(shop);
            }
            shop.getAsJsonArray("goodsList").add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("goodsCount", count);
        o.add("shoppingCartList", byShop);
        return new Api.Result("", o);
    }

    private JsonObject cartLine(Request r, int cartId) {
        for (JsonObject c : cart) {
            if (num(c, "shoppingCartId") == cartId && num(c, "userId") == r.user.id) {
                return c;
            }
        }
        throw new Api.Fail(500, "购物车里没有这件商品");
    }

    private Api.Result cartNum(Request r) {
        JsonObject line = cartLine(r, required(r, "shoppingCartId"));
        int n = required(r, "num");
        if (n < 1) {
            throw new Api.Fail(500, "数量至少为1");
        }
        JsonObject g = goodOfSpec(num(line, "specificationId"));
        if (g != null && n > num(spec(g, num(line, "specificationId")), "inventory")) {
            throw new Api.Fail(500, "库存不足");
        }
        line.addProperty("num", n);
        return new Api.Result("修改成功", null);
    }

    /** Deletes the lines whose ids shoppingCartIds lists (comma separated). */
    private Api.Result cartDelete(Request r) {
        String ids = r.get("shoppingCartIds");
        if (ids == null) {
            throw new Api.Fail(500, "请选择要删除的商品");
        }
        List<JsonObject> gone = new ArrayList<>();
        for (String id : ids.split(",")) {
            try {
                gone.add(cartLine(r, Integer.parseInt(id.trim())));
            } catch (NumberFormatException e) {
                throw new Api.Fail(500, "参数shoppingCartIds有误");
            }
        }
        cart.removeAll(gone);
        return new Api.Result("删除成功", null);
    }

    // ---- addresses

    private List<JsonObject> addressesOf(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : addresses) {
            if (num(a, "userId") == u.id) {
                list.add(a);
            }
        }
        return list;
    }

    private JsonObject address(Request r, int id) {
        for (JsonObject a : addressesOf(r.user)) {
            if (num(a, "id") == id) {
                return a;
            }
        }
        throw new Api.Fail(500, "地址不存在");
    }

    /** The user's addresses, the default one first. */
    private Api.Result addressList(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : addressesOf(r.user)) {
            if (num(a, "isDefault") != 0) {
                list.add(a.deepCopy());
            }
        }
        for (JsonObject a : addressesOf(r.user)) {
            if (num(a, "isDefault") == 0) {
                list.add(a.deepCopy());
            }
        }
        return list(list, r);
    }

    /** Stores the fields of the form; a default address makes the others not default. */
    private void putAddress(Request r, JsonObject a) {
        String[][] fields = {{"consignee", "linkman", "请输入收货人"}, {"phone", "mobile", "请输入手机号"},
                {"province", "province", "请选择所在地区"}, {"city", "city", "请选择所在地区"}, {"area", "area", "请选择所在地区"},
                {"detailsAddress", "address", "请输入详细地址"}};
        for (String[] f : fields) {
            String v = r.get(f[0]);
            if (v == null) {
                throw new Api.Fail(500, f[2]);
            }
            a.addProperty(f[1], v);
        }
        if (!a.get("mobile").getAsString().matches("1\\d{10}")) {
            throw new Api.Fail(500, "手机号格式不正确");
        }
        boolean isDefault = "1".equals(r.get("isDefault")) || addressesOf(r.user).isEmpty();
        if (isDefault) {
            for (JsonObject other : addressesOf(r.user)) {
                other.addProperty("isDefault", 0);
            }
        }
        a.addProperty("isDefault", isDefault ? 1 : 0);
    }

    private Api.Result addressAdd(Request r) {
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId++);
        a.addProperty("userId", r.user.id);
        putAddress(r, a);
        addresses.add(a);
        return new Api.Result("添加成功", null);
    }

    private Api.Result addressUpdate(Request r) {
        JsonObject a = address(r, required(r, "taskAddressId"));
        JsonObject copy = a.deepCopy();
        putAddress(r, copy);
        for (java.util.Map.Entry<String, JsonElement> e : copy.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        return new Api.Result("修改成功", null);
    }

    private Api.Result addressDelete(Request r) {
        JsonObject a = address(r, required(r, "taskAddressId"));
        addresses.remove(a);
        return new Api.Result("删除成功", null);
    }

    // ---- order preview and buying

    /** One line of an order preview: the good with its chosen specification and count. */
    private JsonObject previewLine(int specId, int n) {
        JsonObject g = goodOfSpec(specId);
        if (g == null) {
            throw new Api.Fail(500, "商品规格不存在");
        }
        if (n < 1) {
            throw new Api.Fail(500, "数量至少为1");
        }
        JsonObject s = spec(g, specId);
        if (n > num(s, "inventory")) {
            throw new Api.Fail(500, "库存不足");
        }
        JsonObject o = goodView(g);
        JsonObject chosen = s.deepCopy();
        chosen.addProperty("num", n);
        JsonArray specs = new JsonArray();
        specs.add(chosen);
        o.add("specificationList", specs);
        o.remove("shopRecommendGoodsList");
        double price = s.get("price").getAsDouble() * n;
        o.addProperty("sumGoodsPrice", price);
        o.addProperty("sumFreightCharges", num(g, "freightCharges"));
        o.addProperty("orderPrice", price + num(g, "freightCharges"));
        return o;
    }

    private Api.Result previewOne(Request r) {
        return new Api.Result("", previewLine(required(r, "specificationId"), required(r, "num")));
    }

    /** The lines of buyVoList: [{specificationId, num}, ...]. */
    private static List<int[]> buyList(Request r) {
        String text = r.get("buyVoList");
        if (text == null) {
            throw new Api.Fail(500, "请选择商品");
        }
        List<int[]> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            list.add(new int[]{num(o, "specificationId"), num(o, "num")});
        }
        if (list.isEmpty()) {
            throw new Api.Fail(500, "请选择商品");
        }
        return list;
    }

    private Api.Result previewCart(Request r) {
        JsonArray lines = new JsonArray();
        double goodsPrice = 0;
        double freight = 0;
        for (int[] b : buyList(r)) {
            JsonObject line = previewLine(b[0], b[1]);
            goodsPrice += line.get("sumGoodsPrice").getAsDouble();
            freight += line.get("sumFreightCharges").getAsDouble();
            lines.add(line);
        }
        JsonObject o = new JsonObject();
        o.add("goodsList", lines);
        o.addProperty("sumGoodsPrice", goodsPrice);
        o.addProperty("sumFreightCharges", freight);
        o.addProperty("orderPrice", goodsPrice + freight);
        return new Api.Result("", o);
    }

    /** A new unpaid order of one specification; the stock is held for it. */
    private JsonObject newOrder(Request r, int specId, int n, JsonObject address) {
        previewLine(specId, n);
        JsonObject s = spec(goodOfSpec(specId), specId);
        s.addProperty("inventory", num(s, "inventory") - n);
        JsonObject o = new JsonObject();
        int id = nextId++;
        o.addProperty("id", id);
        o.addProperty("orderOn", "M" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", id));
        o.addProperty("userId", r.user.id);
        o.addProperty("specificationId", specId);
        o.addProperty("num", n);
        o.addProperty("addressId", num(address, "id"));
        o.addProperty("message", r.get("message") == null ? "" : r.get("message"));
        o.addProperty("payType", r.get("payType") == null ? "0" : r.get("payType"));
        o.addProperty("orderStatus", UNPAID);
        o.addProperty("createTime", LocalDateTime.now().format(TIME));
        orders.add(o);
        return o;
    }

    private JsonObject payRequest(List<JsonObject> list, Request r) {
        double price = 0;
        JsonArray ids = new JsonArray();
        StringBuilder nos = new StringBuilder();
        for (JsonObject o : list) {
            price += orderPrice(o);
            ids.add(num(o, "id"));
            nos.append(nos.length() == 0 ? "" : ",").append(str(o, "orderOn"));
        }
        // The payment request the app hands to the payment app; the stand-in payment apps answer "not paid".
        String key = "app_id=stub&out_trade_no=" + nos + "&total_amount=" + String.format("%.2f", price);
        // These WeChat Pay app parameters are made up here rather than issued by the payment
        // service: partnerid and sign are the fixed text "stub", and prepayid is "wx" plus the
        // order numbers. A real server gets the prepay id from WeChat Pay and signs these fields
        // with its merchant key.
        JsonObject wx = new JsonObject();
        wx.addProperty("partnerid", "stub");
        wx.addProperty("prepayid", "wx" + nos);
        wx.addProperty("noncestr", Integer.toHexString(nos.toString().hashCode()));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("sign", "stub");
        JsonObject p = new JsonObject();
        p.addProperty("key", key);
        p.addProperty("info", wx.toString());
        p.addProperty("payInfo", "1".equals(r.get("payType")) ? wx.toString() : key);
        p.addProperty("queryPayStatusNo", nos.toString());
        p.add("orderIds", ids);
        p.addProperty("orderId", String.valueOf(num(list.get(0), "id")));
        return p;
    }

    private Api.Result buyOne(Request r) {
        JsonObject address = address(r, required(r, "addressId"));
        JsonObject o = newOrder(r, required(r, "specificationId"), required(r, "num"), address);
        return new Api.Result("下单成功", payRequest(List.of(o), r));
    }

    /** An order for each line; the bought lines leave the cart. */
    private Api.Result buyCart(Request r) {
        JsonObject address = address(r, required(r, "addressId"));
        List<int[]> lines = buyList(r);
        for (int[] b : lines) {
            previewLine(b[0], b[1]);
        }
        List<JsonObject> made = new ArrayList<>();
        for (int[] b : lines) {
            made.add(newOrder(r, b[0], b[1], address));
            cart.removeIf(c -> num(c, "userId") == r.user.id && num(c, "specificationId") == b[0]);
        }
        return new Api.Result("下单成功", payRequest(made, r));
    }

    private Api.Result payOrder(Request r) {
        JsonObject o = order(r);
        if (num(o, "orderStatus") != UNPAID) {
            throw new Api.Fail(500, "订单不是待付款状态");
        }
        return new Api.Result("", payRequest(List.of(o), r));
    }

    // ---- orders

    private JsonObject order(Request r) {
        int id = required(r, "orderId");
        for (JsonObject o : orders) {
            if (num(o, "id") == id && num(o, "userId") == r.user.id && !o.has("deleted")) {
                return o;
            }
        }
        throw new Api.Fail(500, "订单不存在");
    }

    double orderPrice(JsonObject o) {
        JsonObject g = goodOfSpec(num(o, "specificationId"));
        return spec(g, num(o, "specificationId")).get("price").getAsDouble() * num(o, "num") + num(g, "freightCharges");
    }

    JsonObject orderView(JsonObject o) {
        int status = num(o, "orderStatus");
        JsonObject g = goodOfSpec(num(o, "specificationId"));
        JsonObject s = spec(g, num(o, "specificationId"));
        JsonObject v = new JsonObject();
        v.addProperty("id", String.valueOf(num(o, "id")));
        v.addProperty("orderId", num(o, "id"));
        v.addProperty("orderOn", str(o, "orderOn"));
        v.addProperty("orderStatus", status);
        v.addProperty("orderStatusName", STATUS_NAMES[status]);
        v.addProperty("createTime", str(o, "createTime"));
        v.addProperty("message", str(o, "message"));
        JsonObject goodsInfo = new JsonObject();
        goodsInfo.addProperty("goodsId", num(g, "goodsId"));
        goodsInfo.addProperty("goodsName", str(g, "goodsName"));
        goodsInfo.addProperty("specificationId", num(s, "specificationId"));
        goodsInfo.addProperty("specificationName", str(s, "specificationName"));
        goodsInfo.addProperty("specificationImg", str(s, "specificationImg"));
        goodsInfo.addProperty("price", s.get("price").getAsDouble());
        goodsInfo.addProperty("num", num(o, "num"));
        goodsInfo.addProperty("sumPrice", s.get("price").getAsDouble() * num(o, "num"));
        goodsInfo.add("guarantee", g.get("guarantee").deepCopy());
        v.add("goodsInfo", goodsInfo);
        v.add("shopInfo", shopInfo(num(g, "shopId")));
        double goodsPrice = s.get("price").getAsDouble() * num(o, "num");
        v.addProperty("goodsPrice", goodsPrice);
        v.addProperty("freightPrice", num(g, "freightCharges"));
        v.addProperty("orderPrice", orderPrice(o));
        v.addProperty("actualPrice", status == UNPAID || status == CANCELLED ? 0 : orderPrice(o));
        v.addProperty("addressId", num(o, "addressId"));
        JsonObject a = null;
        for (JsonObject x : addresses) {
            if (num(x, "id") == num(o, "addressId")) {
                a = x;
            }
        }
        if (o.has("addressCopy")) {
            a = o.getAsJsonObject("addressCopy");
        }
        if (a != null) {
            v.addProperty("consignee", str(a, "linkman"));
            v.addProperty("mobile", str(a, "mobile"));
            v.addProperty("address", str(a, "province") + str(a, "city") + str(a, "area") + str(a, "address"));
        }
        v.addProperty("shipperName", str(o, "shipperName"));
        v.addProperty("shipperSn", str(o, "shipperSn"));
        v.addProperty("applyAfterSaleType", num(o, "applyAfterSaleType"));
        v.addProperty("afterSaleDescribe", str(o, "afterSaleDescribe"));
        v.addProperty("afterSaleRefusedReason", str(o, "afterSaleRefusedReason"));
        JsonObject b = new JsonObject();
        b.addProperty("queryDetails", 1);
        b.addProperty("pay", status == UNPAID ? 1 : 0);
        b.addProperty("cancel", status == UNPAID ? 1 : 0);
        b.addProperty("updateAddress", status == UNPAID || status == TO_SHIP ? 1 : 0);
        b.addProperty("applyAfterSale", status == TO_SHIP || status == TO_RECEIVE || status == TO_REVIEW ? 1 : 0);
        b.addProperty("queryLogistics", o.has("shipperSn") && status != UNPAID ? 1 : 0);
        b.addProperty("receiveGoods", status == TO_RECEIVE ? 1 : 0);
        b.addProperty("evaluation", status == TO_REVIEW ? 1 : 0);
        b.addProperty("queryEvaluation", o.has("reviewId") ? 1 : 0);
        b.addProperty("buyOneOrder", status == TO_REVIEW || status == DONE || status == CANCELLED ? 1 : 0);
        b.addProperty("delete", status == DONE || status == CANCELLED || status == AS_REFUNDED ? 1 : 0);
        b.addProperty("cancelApplyAfterSale", status == AS_APPLIED || status == AS_AGREED ? 1 : 0);
        b.addProperty("uploadReturnLogistics", status == AS_AGREED ? 1 : 0);
        b.addProperty("queryReturnLogistics", o.has("returnShipSn") ? 1 : 0);
        v.add("buttonInfo", b);
        return v;
    }

    /** The user's orders, newest first: status narrows them (-1 after-sale), keyWord matches goods name or order no. */
    private Api.Result orderList(Request r) {
        Integer status = r.getInt("status");
        String key = r.get("keyWord");
        JsonArray items = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            int st = num(o, "orderStatus");
            if (num(o, "userId") != r.user.id || o.has("deleted")
                    || status != null && (status == -1 ? st < AS_APPLIED : st != status)) {
                continue;
            }
            JsonObject v = orderView(o);
            if (key != null && !v.getAsJsonObject("goodsInfo").get("goodsName").getAsString().contains(key)
                    && !str(o, "orderOn").contains(key)) {
                continue;
            }
            items.add(v);
        }
        return list(items, r);
    }

    private Api.Result orderInfo(Request r) {
        return new Api.Result("", orderView(order(r)));
    }

    /** Counts of the user's orders by status, for the mall home shortcuts. */
    private Api.Result orderCounts(Request r) {
        int[] n = new int[12];
        for (JsonObject o : orders) {
            if (num(o, "userId") == r.user.id && !o.has("deleted")) {
                n[num(o, "orderStatus")]++;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("pendingPaymentCount", n[UNPAID]);
        c.addProperty("pendingDispatchedCount", n[TO_SHIP]);
        c.addProperty("pendingReceiptCount", n[TO_RECEIVE]);
        c.addProperty("pendingEvaluationCount", n[TO_REVIEW]);
        c.addProperty("afterSaleCount", n[AS_APPLIED] + n[AS_AGREED] + n[AS_RETURNED]);
        return new Api.Result("", c);
    }

    static void need(JsonObject o, int... statuses) {
        for (int s : statuses) {
            if (num(o, "orderStatus") == s) {
                return;
            }
        }
        throw new Api.Fail(500, "订单当前状态不能进行此操作");
    }

    /** Cancels an unpaid order and gives its stock back. */
    private Api.Result cancelOrder(Request r) {
        JsonObject o = order(r);
        need(o, UNPAID);
        JsonObject s = spec(goodOfSpec(num(o, "specificationId")), num(o, "specificationId"));
        s.addProperty("inventory", num(s, "inventory") + num(o, "num"));
        o.addProperty("orderStatus", CANCELLED);
        return new Api.Result("订单已取消", null);
    }

    private Api.Result deleteOrder(Request r) {
        JsonObject o = order(r);
        need(o, DONE, CANCELLED, AS_REFUNDED);
        o.addProperty("deleted", true);
        return new Api.Result("订单已删除", null);
    }

    private Api.Result updateOrderAddress(Request r) {
        JsonObject o = order(r);
        need(o, UNPAID, TO_SHIP);
        JsonObject a = address(r, required(r, "addressId"));
        o.addProperty("addressId", num(a, "id"));
        o.add("addressCopy", a.deepCopy());
        return new Api.Result("地址已修改", null);
    }

    private Api.Result receiveGoods(Request r) {
        JsonObject o = order(r);
        need(o, TO_RECEIVE);
        o.addProperty("orderStatus", TO_REVIEW);
        return new Api.Result("已确认收货", null);
    }

    static JsonObject logisticsOf(String name, String sn, JsonArray events) {
        JsonObject w = new JsonObject();
        w.addProperty("shipperName", name);
        w.addProperty("shipperSn", sn);
        w.add("dataList", events == null ? new JsonArray() : events.deepCopy());
        return w;
    }

    private Api.Result logistics(Request r) {
        JsonObject o = order(r);
        if (!o.has("shipperSn")) {
            throw new Api.Fail(500, "订单还未发货");
        }
        return new Api.Result("", logisticsOf(str(o, "shipperName"), str(o, "shipperSn"), o.getAsJsonArray("logistics")));
    }

    private Api.Result returnLogistics(Request r) {
        JsonObject o = order(r);
        if (!o.has("returnShipSn")) {
            throw new Api.Fail(500, "还没有上传退货物流");
        }
        return new Api.Result("", logisticsOf(str(o, "returnShipName"), str(o, "returnShipSn"), null));
    }

    /** Reviews a received order: score 1..5 and content (the app's {content, photo} JSON); the order is then done. */
    private Api.Result review(Request r) {
        JsonObject o = order(r);
        need(o, TO_REVIEW);
        double score;
        try {
            score = Double.parseDouble(r.get("score"));
        } catch (NullPointerException | NumberFormatException e) {
            throw new Api.Fail(500, "请打分");
        }
        if (score < 1 || score > 5) {
            throw new Api.Fail(500, "评分为1到5星");
        }
        String content = r.get("content");
        JsonObject rv = new JsonObject();
        rv.addProperty("id", nextId++);
        rv.addProperty("goodsId", num(goodOfSpec(num(o, "specificationId")), "goodsId"));
        rv.addProperty("orderId", num(o, "id"));
        rv.addProperty("userId", r.user.id);
        rv.addProperty("score", score);
        rv.addProperty("content", content == null ? "" : content);
        rv.addProperty("createTime", LocalDateTime.now().format(TIME));
        reviews.add(rv);
        o.addProperty("reviewId", num(rv, "id"));
        o.addProperty("orderStatus", DONE);
        return new Api.Result("评价成功", null);
    }

    private Api.Result orderReview(Request r) {
        return reviewOf(order(r));
    }

    /** The review of order o (the buyer's and the shop's 查看评价). */
    Api.Result reviewOf(JsonObject o) {
        for (JsonObject rv : reviews) {
            if (num(rv, "id") == num(o, "reviewId") && o.has("reviewId")) {
                return new Api.Result("", reviewView(rv));
            }
        }
        throw new Api.Fail(500, "订单还没有评价");
    }

    /** Applies for a refund (type 1) or a return and refund; the shop then decides. */
    private Api.Result applyAfterSale(Request r) {
        JsonObject o = order(r);
        need(o, TO_SHIP, TO_RECEIVE, TO_REVIEW);
        Integer type = r.getInt("applyAfterSaleType");
        if (type == null) {
            throw new Api.Fail(500, "请选择售后类型");
        }
        o.addProperty("statusBeforeAfterSale", num(o, "orderStatus"));
        o.addProperty("applyAfterSaleType", type);
        o.addProperty("applyAfterSaleTakeType", r.get("applyAfterSaleTakeType") == null ? "" : r.get("applyAfterSaleTakeType"));
        o.addProperty("afterSaleDescribe", r.get("afterSaleDescribe") == null ? "" : r.get("afterSaleDescribe"));
        o.addProperty("orderStatus", AS_APPLIED);
        return new Api.Result("申请已提交", null);
    }

    private Api.Result cancelAfterSale(Request r) {
        JsonObject o = order(r);
        need(o, AS_APPLIED, AS_AGREED);
        o.addProperty("orderStatus", num(o, "statusBeforeAfterSale"));
        return new Api.Result("已取消售后申请", null);
    }

    /** The buyer's carrier and tracking number of the goods sent back, once the shop agreed to a return. */
    private Api.Result uploadReturnLogistics(Request r) {
        JsonObject o = order(r);
        need(o, AS_AGREED);
        String code = r.get("shipCode");
        String sn = r.get("shipSn");
        if (code == null || sn == null) {
            throw new Api.Fail(500, "请填写物流公司和物流单号");
        }
        o.addProperty("returnShipName", code);
        o.addProperty("returnShipSn", sn);
        o.addProperty("orderStatus", AS_RETURNED);
        return new Api.Result("提交成功", null);
    }
}
