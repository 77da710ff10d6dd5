// Part of the stand-in for the shop's server (see ShopServer): the supplier goods market, my shelf
// of agented goods, the purchase cart and purchase orders.
package server;

import static server.ShopServer.now;
import static server.ShopServer.number;
import static server.ShopServer.text;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "market" (the suppliers' goods on the market: name, price = the supply price, salePrice
 * = the suggested retail price, saleNum, stock, createTime, zflId = platform sub-category, bsId and
 * bsName = the supplier, express = its freight, pic, pics, detail, params, num = the least order;
 * their ids are the platform's, apart from the shop's goods ids), "platformzfl" (the platform's
 * sub-categories; flId names the "platformfl" category above), "cart" (purchase cart lines: uid,
 * goodsId, typeId, num), "purorder" (purchase orders, as the order screens read them),
 * "receiptaddress" and "shop/invoice". A market product the shop agents becomes one of the shop's
 * goods (table "goods" of GoodsRoutes, with agent "1" and marketId), on its shelf at the shop's
 * prices; the shop categories are GoodsRoutes' "shopfl".
 * <p>
 * goods/list, goods/detail and goods/shelf serve the shop's own goods too: those requests go on to
 * the route registered before this one (GoodsRoutes), so this registers after it.
 */
final class MarketRoutes {

    /** The market list of goods/list; the other lists of that path are the shop's own goods. */
    private static final String MARKET = "3";
    /** goods/shelf with this state deletes the goods from the shop (0 and 1 take them off or on). */
    private static final String DELETE = "2";

    static void register(ShopServer server) {
        ShopServer.Route shopList = server.routeOf("/qytapi/goods/list");
        ShopServer.Route shopDetail = server.routeOf("/qytapi/goods/detail");
        ShopServer.Route shopShelf = server.routeOf("/qytapi/goods/shelf");
        server.route("/qytapi/goods/list", call -> MARKET.equals(call.get("listType")) ? market(call) : onward(shopList, call));
        server.route("/qytapi/goods/detail", call -> isMarket(call) ? detail(call) : onward(shopDetail, call));
        server.route("/qytapi/goods/shelf", call -> DELETE.equals(call.get("state")) ? delete(call) : onward(shopShelf, call));
        server.route("/qytapi/goods/getplatformzfls", MarketRoutes::platformSubCategories);
        server.route("/qytapi/goods/unselfshelf", MarketRoutes::agent);
        server.route("/qytapi/authuser/updatepriceandfl", MarketRoutes::updatePrice);
        server.route("/qytapi/purorder/addcart", MarketRoutes::addToCart);
        server.route("/qytapi/purorder/batchaddcart", MarketRoutes::batchAddToCart);
        server.route("/qytapi/purorder/getcart", MarketRoutes::cart);
        server.route("/qytapi/purorder/updatenum", MarketRoutes::updateNum);
        server.route("/qytapi/purorder/deletegoods", MarketRoutes::deleteFromCart);
        server.route("/qytapi/purorder/confirmorder", MarketRoutes::confirm);
        server.route("/qytapi/purorder/submit", MarketRoutes::submit);
        server.route("/qytapi/shop/getinvoice", MarketRoutes::invoice);
    }

    // ---- the market ----

    /** Another area's route for the same path, or the answer by the path's shape when none. */
    private static Object onward(ShopServer.Route route, ShopServer.Call call) {
        return route == null ? Shapes.answer(call) : route.handle(call);
    }

    /**
     * A page of market goods: those whose name holds the name sent and, when sent, of the
     * sub-category zflId; sorted by sortNumber (0 time on the market, 1 sales, 2 price), sortType 1
     * ascending, 0 descending. Each says whether the shop agents it (agent 1, shelfId its goods on
     * the shop's shelf) and its least order (num).
     */
    private static Object market(ShopServer.Call call) {
        call.user();
        String name = call.get("name");
        String zflId = call.get("zflId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> goods : call.server.store.rows("market")) {
            if (name != null && !name.trim().isEmpty() && !text(goods.get("name")).contains(name.trim())) {
                continue;
            }
            if (zflId != null && !zflId.isEmpty() && !zflId.equals(text(goods.get("zflId")))) {
                continue;
            }
            rows.add(marketView(call, goods));
        }
        String field;
        switch (call.intParam("sortNumber", 0)) {
            case 1:
                field = "saleNum";
                break;
            case 2:
                field = "price";
                break;
            default:
                field = "createTime";
        }
        Comparator<Map<String, Object>> order = field.equals("createTime")
                ? Comparator.comparing(row -> text(row.get("createTime")))
                : Comparator.comparingDouble(row -> number(row.get(field)));
        rows.sort(call.intParam("sortType", 0) == 1 ? order : order.reversed());
        return Shapes.page(call, rows);
    }

    private static Map<String, Object> marketView(ShopServer.Call call, Map<String, Object> goods) {
        Map<String, Object> view = new LinkedHashMap<>(goods);
        Map<String, Object> agented = agented(call, text(goods.get("id")));
        view.put("agent", agented == null ? "0" : "1");
        view.put("shelfId", agented == null ? null : agented.get("shelfId"));
        view.put("num", goods.get("num") == null ? 1 : goods.get("num"));
        view.putIfAbsent("detail", "");
        view.putIfAbsent("params", new ArrayList<>());
        return view;
    }

    /** A detail request for a market product: by its id, not for a goods item on the shop's shelf. */
    private static boolean isMarket(ShopServer.Call call) {
        String shelfId = call.get("shelfId");
        return (shelfId == null || shelfId.isEmpty()) && call.get("id") != null
                && call.server.store.find("market", call.get("id")) != null;
    }

    private static Object detail(ShopServer.Call call) {
        call.user();
        return marketView(call, marketGoods(call, call.need("id")));
    }

    /** The sub-categories of the platform category flId; their icons only with needIcon=1. */
    private static Object platformSubCategories(ShopServer.Call call) {
        call.user();
        String parent = call.need("flId");
        if (call.server.store.find("platformfl", parent) == null) {
            throw new ShopServer.Failure("分类不存在");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> type : call.server.store.rows("platformzfl")) {
            if (parent.equals(text(type.get("flId")))) {
                Map<String, Object> view = new LinkedHashMap<>(type);
                if (!"1".equals(call.get("needIcon"))) {
                    view.remove("icon");
                }
                out.add(view);
            }
        }
        out.sort(Comparator.comparingDouble(type -> number(type.get("sortOrder"))));
        return out;
    }

    // ---- the shop's agented goods ----

    /**
     * Agents a market product (shelfId is the product's id): it becomes one of the shop's goods, on
     * the shelf at the prices sent, in the shop category flId when sent.
     */
    private static Object agent(ShopServer.Call call) {
        call.user();
        Map<String, Object> market = marketGoods(call, call.need("shelfId"));
        if (agented(call, text(market.get("id"))) != null) {
            throw new ShopServer.Failure("该商品已代理");
        }
        double factoryPrice = price(call, "factoryPrice");
        double salePrice = price(call, "salePrice");
        if (salePrice <= factoryPrice) {
            throw new ShopServer.Failure("零售价需大于进货价");
        }
        String flId = shopCategory(call);
        Map<String, Object> row = new LinkedHashMap<>();
        for (String field : new String[]{"name", "pic", "pics", "detail", "params", "company", "stock"}) {
            row.put(field, market.get(field));
        }
        row.put("detail", row.get("detail") == null ? "" : row.get("detail"));
        row.put("params", row.get("params") == null ? new ArrayList<>() : row.get("params"));
        row.put("price", factoryPrice);
        row.put("salePrice", salePrice);
        row.put("shopGoodsFlId", flId == null ? "" : flId);
        row.put("flId", flId == null ? "" : flId);
        row.put("agent", "1");
        row.put("marketId", market.get("id"));
        row.put("state", "1");
        row.put("stateStr", "已审核");
        row.put("gstate", "1");
        row.put("isNew", "0");
        row.put("saleNum", 0);
        row.put("createTime", now());
        Map<String, Object> saved = call.server.store.insert("goods", row);
        call.server.store.update("goods", saved.get("id"), Map.of("shelfId", saved.get("id")));
        return null;
    }

    /** New prices (and shop category) of an agented goods item on the shop's shelf. */
    private static Object updatePrice(ShopServer.Call call) {
        call.user();
        Map<String, Object> goods = shelfGoods(call, call.need("shelfId"));
        double factoryPrice = price(call, "factoryPrice");
        double salePrice = price(call, "salePrice");
        if (salePrice <= factoryPrice) {
            throw new ShopServer.Failure("零售价需大于进货价");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("price", factoryPrice);
        fields.put("salePrice", salePrice);
        String flId = shopCategory(call);
        if (flId != null) {
            fields.put("shopGoodsFlId", flId);
            fields.put("flId", flId);
        }
        call.server.store.update("goods", goods.get("id"), fields);
        return null;
    }

    /** Deletes the shop's goods shelfIds (","-joined), all of which must be the shop's. */
    private static Object delete(ShopServer.Call call) {
        call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : call.need("shelfIds").split(",")) {
            rows.add(shelfGoods(call, id.trim()));
        }
        for (Map<String, Object> row : rows) {
            call.server.store.delete("goods", row.get("id"));
        }
        return new LinkedHashMap<>();
    }

    // ---- the purchase cart ----

    private static Object addToCart(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        addLine(call, user, marketGoods(call, call.need("goodsId")), count(call.need("number")), call.get("typeId"));
        return null;
    }

    /** goodsIds, numbers and typeIds (may be empty) are ";"-joined and pair up by position. */
    private static Object batchAddToCart(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        String[] ids = call.need("goodsIds").split(";");
        String[] numbers = call.need("numbers").split(";");
        String types = call.get("typeIds");
        String[] typeIds = types == null || types.isEmpty() ? new String[0] : types.split(";", -1);
        if (numbers.length != ids.length || (typeIds.length != 0 && typeIds.length != ids.length)) {
            throw new ShopServer.Failure("商品与数量不对应");
        }
        List<Map<String, Object>> goods = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            goods.add(marketGoods(call, ids[i]));
            counts.add(count(numbers[i]));
        }
        for (int i = 0; i < ids.length; i++) {
            addLine(call, user, goods.get(i), counts.get(i), typeIds.length == 0 || typeIds[i].isEmpty() ? null : typeIds[i]);
        }
        return null;
    }

    /** The same goods (and type) added again adds to its line; a line never passes the stock. */
    private static void addLine(ShopServer.Call call, Map<String, Object> user, Map<String, Object> goods, int number, String typeId) {
        for (Map<String, Object> line : lines(call, user)) {
            if (text(line.get("goodsId")).equals(text(goods.get("id"))) && String.valueOf(line.get("typeId")).equals(String.valueOf(typeId))) {
                int num = (int) number(line.get("num")) + number;
                checkStock(goods, num);
                call.server.store.update("cart", line.get("id"), Map.of("num", num));
                return;
            }
        }
        checkStock(goods, number);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("uid", user.get("id"));
        line.put("goodsId", goods.get("id"));
        line.put("typeId", typeId);
        line.put("num", number);
        call.server.store.insert("cart", line);
    }

    /** A page (15 lines) of my cart, the lines of one supplier together; total is the page count. */
    private static Object cart(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> line : bySupplier(call, lines(call, user))) {
            views.add(cartView(call, line));
        }
        int size = 15;
        int pageNo = Math.max(1, call.intParam("pageIndex", 1));
        int from = Math.min(views.size(), (pageNo - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", Math.max(1, (views.size() + size - 1) / size));
        page.put("pageNo", pageNo);
        page.put("list", new ArrayList<>(views.subList(from, Math.min(views.size(), from + size))));
        return page;
    }

    private static Map<String, Object> cartView(ShopServer.Call call, Map<String, Object> line) {
        Map<String, Object> goods = marketGoods(call, text(line.get("goodsId")));
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("purchaseId", line.get("id"));
        view.put("id", goods.get("id"));
        view.put("name", goods.get("name"));
        view.put("img", goods.get("pic"));
        view.put("bsId", goods.get("bsId"));
        view.put("bsName", goods.get("bsName"));
        view.put("price", number(goods.get("price")));
        view.put("salePrice", goods.get("salePrice"));
        view.put("num", line.get("num"));
        view.put("typeAttrId", line.get("typeId"));
        view.put("typeName", "默认");
        view.put("bsStock", (int) number(goods.get("stock")));
        view.put("stock", (int) number(goods.get("stock")));
        return view;
    }

    private static Object updateNum(ShopServer.Call call) {
        Map<String, Object> line = ownLine(call, call.user(), call.need("purchaseId"));
        int num = count(call.need("num"));
        checkStock(marketGoods(call, text(line.get("goodsId"))), num);
        call.server.store.update("cart", line.get("id"), Map.of("num", num));
        return null;
    }

    private static Object deleteFromCart(ShopServer.Call call) {
        Map<String, Object> line = ownLine(call, call.user(), call.need("purchaseId"));
        call.server.store.delete("cart", line.get("id"));
        return null;
    }

    // ---- purchase orders ----

    /**
     * The lines purchaseIds ("," joined) at the numbers sent, grouped by supplier with its freight,
     * and the total to pay (goods and freight).
     */
    private static Object confirm(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        String[] ids = call.need("purchaseIds").split(",");
        String[] numbers = call.need("numbers").split(",");
        if (ids.length != numbers.length) {
            throw new ShopServer.Failure("商品与数量不对应");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> line = ownLine(call, user, ids[i].trim());
            int num = count(numbers[i]);
            checkStock(marketGoods(call, text(line.get("goodsId"))), num);
            lines.add(line);
        }
        for (int i = 0; i < ids.length; i++) {
            call.server.store.update("cart", lines.get(i).get("id"), Map.of("num", count(numbers[i])));
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        double goodsTotal = 0;
        double expressTotal = 0;
        for (List<Map<String, Object>> group : groups(call, lines)) {
            Map<String, Object> first = marketGoods(call, text(group.get(0).get("goodsId")));
            List<Map<String, Object>> goodses = new ArrayList<>();
            for (Map<String, Object> line : group) {
                Map<String, Object> goods = orderLine(call, line);
                goodsTotal += number(goods.get("price")) * number(goods.get("num"));
                goodses.add(goods);
            }
            double express = express(call, group);
            expressTotal += express;
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("bsId", first.get("bsId"));
            view.put("bsName", first.get("bsName"));
            view.put("express", express);
            view.put("goodses", goodses);
            view.put("message", "");
            groups.add(view);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalPrice", cents(goodsTotal + expressTotal));
        result.put("totalExpress", cents(expressTotal));
        result.put("list", groups);
        return result;
    }

    /**
     * Turns the confirmed lines into one purchase order (state 1, to pay) and takes them out of the
     * cart and their numbers out of stock. Per supplier (bsIds), purchaseIds (";" within a
     * supplier, "," between), totalPrices and expresses must be what the cart now comes to.
     */
    private static Object submit(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> address = call.server.store.find("receiptaddress", call.need("receiptAddressId"));
        if (address == null) {
            throw new ShopServer.Failure("收货地址不存在");
        }
        String[] suppliers = call.need("bsIds").split(",");
        String[] groups = call.need("purchaseIds").split(",");
        String[] totals = call.need("totalPrices").split(",");
        String[] expresses = call.need("expresses").split(",");
        if (groups.length != suppliers.length || totals.length != suppliers.length || expresses.length != suppliers.length) {
            throw new ShopServer.Failure("订单信息不完整");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> goodsList = new ArrayList<>();
        double goodsTotal = 0;
        double expressTotal = 0;
        for (int i = 0; i < suppliers.length; i++) {
            List<Map<String, Object>> group = new ArrayList<>();
            double total = 0;
            for (String id : groups[i].split(";")) {
                Map<String, Object> line = ownLine(call, user, id.trim());
                Map<String, Object> goods = marketGoods(call, text(line.get("goodsId")));
                if (!text(goods.get("bsId")).equals(suppliers[i])) {
                    throw new ShopServer.Failure("商品不属于该供货商");
                }
                checkStock(goods, (int) number(line.get("num")));
                total += number(goods.get("price")) * number(line.get("num"));
                group.add(line);
            }
            double express = express(call, group);
            if (Math.abs(total - parse(totals[i])) > 0.005 || Math.abs(express - parse(expresses[i])) > 0.005) {
                throw new ShopServer.Failure("商品价格已变动，请重新确认订单");
            }
            goodsTotal += total;
            expressTotal += express;
            all.addAll(group);
        }
        for (Map<String, Object> line : all) {
            goodsList.add(orderLine(call, line));
            Map<String, Object> goods = marketGoods(call, text(line.get("goodsId")));
            call.server.store.update("market", goods.get("id"), Map.of("stock", (int) (number(goods.get("stock")) - number(line.get("num")))));
            call.server.store.delete("cart", line.get("id"));
        }
        List<String> remarks = new ArrayList<>();
        if (call.get("messages") != null) {
            for (String message : call.get("messages").split(",")) {
                if (!message.trim().isEmpty()) {
                    remarks.add(message.trim());
                }
            }
        }
        Map<String, Object> invoice = null;
        if (call.get("invoiceHeader") != null && !call.get("invoiceHeader").isEmpty()) {
            invoice = new LinkedHashMap<>();
            for (String field : new String[]{"invoiceHeader", "taxpayer", "bankName", "bankAccount", "businessAddress", "businessTelephone"}) {
                invoice.put(field, call.get(field));
            }
        }
        int count = 0;
        for (Map<String, Object> goods : goodsList) {
            count += (int) number(goods.get("num"));
        }
        double amount = cents(goodsTotal + expressTotal);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", user.get("id"));
        order.put("state", 1);
        order.put("stateStr", "待付款");
        order.put("orderTime", now());
        order.put("totalPrice", amount);
        order.put("actualPrice", amount);
        order.put("expressFee", cents(expressTotal));
        order.put("remarks", remarks.isEmpty() ? null : String.join("；", remarks));
        order.put("invoice", invoice);
        order.put("receiptAddress", address);
        order.put("contact", call.get("contact"));
        order.put("phone", call.get("phone"));
        order.put("goodsList", goodsList);
        order.put("total", count);
        Map<String, Object> saved = call.server.store.insert("purorder", order);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderId", saved.get("id"));
        result.put("totalAmount", amount);
        return result;
    }

    /** The invoice details the shop saved last (shop/editinvoice), or none. */
    private static Object invoice(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> found = null;
        for (Map<String, Object> row : call.server.store.rows("shop/invoice")) {
            if (row.get("uid") == null || text(row.get("uid")).equals(text(user.get("id")))) {
                found = row;
            }
        }
        return found;
    }

    // ---- helpers ----

    private static Map<String, Object> orderLine(ShopServer.Call call, Map<String, Object> line) {
        Map<String, Object> goods = marketGoods(call, text(line.get("goodsId")));
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", goods.get("id"));
        view.put("purchaseId", line.get("id"));
        view.put("name", goods.get("name"));
        view.put("pic", goods.get("pic"));
        view.put("price", number(goods.get("price")));
        view.put("num", line.get("num"));
        return view;
    }

    /** A supplier's freight on an order: the highest freight among its goods. */
    private static double express(ShopServer.Call call, List<Map<String, Object>> lines) {
        double express = 0;
        for (Map<String, Object> line : lines) {
            express = Math.max(express, number(marketGoods(call, text(line.get("goodsId"))).get("express")));
        }
        return express;
    }

    private static List<List<Map<String, Object>>> groups(ShopServer.Call call, List<Map<String, Object>> lines) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            groups.computeIfAbsent(text(marketGoods(call, text(line.get("goodsId"))).get("bsId")), k -> new ArrayList<>()).add(line);
        }
        return new ArrayList<>(groups.values());
    }

    private static List<Map<String, Object>> bySupplier(ShopServer.Call call, List<Map<String, Object>> lines) {
        List<Map<String, Object>> out = new ArrayList<>();
        groups(call, lines).forEach(out::addAll);
        return out;
    }

    private static List<Map<String, Object>> lines(ShopServer.Call call, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> line : call.server.store.rows("cart")) {
            if (text(line.get("uid")).equals(text(user.get("id")))) {
                out.add(line);
            }
        }
        return out;
    }

    private static Map<String, Object> ownLine(ShopServer.Call call, Map<String, Object> user, String id) {
        Map<String, Object> line = call.server.store.find("cart", id);
        if (line == null || !text(line.get("uid")).equals(text(user.get("id")))) {
            throw new ShopServer.Failure("进货车中没有该商品");
        }
        return line;
    }

    private static Map<String, Object> marketGoods(ShopServer.Call call, String id) {
        Map<String, Object> goods = call.server.store.find("market", id);
        if (goods == null) {
            throw new ShopServer.Failure("商品不存在");
        }
        return goods;
    }

    /** The shop's goods item agented from the market product, or null. */
    private static Map<String, Object> agented(ShopServer.Call call, String marketId) {
        return call.server.store.findBy("goods", "marketId", marketId);
    }

    private static Map<String, Object> shelfGoods(ShopServer.Call call, String shelfId) {
        Map<String, Object> goods = call.server.store.findBy("goods", "shelfId", shelfId);
        if (goods == null) {
            throw new ShopServer.Failure("商品不存在");
        }
        return goods;
    }

    /** The shop category flId sent, which must be one of the shop's; null when none is sent. */
    private static String shopCategory(ShopServer.Call call) {
        String flId = call.get("flId");
        if (flId == null || flId.isEmpty()) {
            return null;
        }
        if (call.server.store.find("shopfl", flId) == null) {
            throw new ShopServer.Failure("店铺分类不存在");
        }
        return flId;
    }

    private static void checkStock(Map<String, Object> goods, int num) {
        if (num > number(goods.get("stock"))) {
            throw new ShopServer.Failure(text(goods.get("name")) + " 库存不足");
        }
    }

    /** A quantity: a whole number of at least 1. */
    private static int count(String value) {
        try {
            int number = Integer.parseInt(value.trim());
            if (number >= 1) {
                return number;
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new ShopServer.Failure("数量不正确");
    }

    /** A price sent: a number above 0. */
    private static double price(ShopServer.Call call, String name) {
        double value = parse(call.need(name));
        if (!(value > 0)) {
            throw new ShopServer.Failure("价格必须大于0");
        }
        return cents(value);
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new ShopServer.Failure("金额不正确");
        }
    }

    private static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
