// Part of the stand-in for the shop's server (see ShopServer): stock, stock-taking and purchasing.
package server;

import static server.ShopServer.empty;
import static server.ShopServer.now;
import static server.ShopServer.number;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The shop's goods on its shelf (table "goods": stock, low-stock warning number), the kinds of
 * stock movement (table "stocktype": id, type 1 in or 2 out, name), stock slips (table "stock":
 * stock-in, stock-out and stock-take with their goods lines), the suppliers' products (table
 * "product"), the purchase cart ("purchase"), confirmed carts waiting for an address
 * ("purchaseconfirm"), purchase orders ("purchaseorder") and their payment requests
 * ("publicpay"). Purchase orders are served under the field names the app's order screens read
 * (status is the order's id, count its state, finishTime its number, remark the receiver ...).
 */
final class StockRoutes {
    /** A purchase order is paid within this many seconds of being submitted, or it closes. */
    static final long PAY_SECONDS = 30 * 60;
    static final String[] ORDER_STATES = {"待付款", "待发货", "待收货", "已完成", "已关闭"};
    static final String[] SLIP_TYPES = {"", "入库", "出库", "盘点"};

    private StockRoutes() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        server.route("/qytapi/goods/getshelfgoodses", call -> {
            call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.rows("goods")) {
                if (!"0".equals(String.valueOf(row.get("gstate")))) {
                    rows.add(row);
                }
            }
            rows = Shapes.matching(call, rows);
            if ("1".equals(call.get("sortType"))) {
                Collections.reverse(rows);
            }
            return Shapes.page(call, rows);
        });

        server.route("/qytapi/stock/updateremindnum", call -> {
            call.user();
            Map<String, Object> goods = shelfGoods(store, call.need("shelfId"));
            int num = count(call.get("num"), "请输入正确的预警数量");
            store.update("goods", goods.get("id"), Map.of("remindNum", num));
            return new LinkedHashMap<>();
        });

        server.route("/qytapi/stock/gettypes", call -> {
            call.user();
            String type = call.get("type");
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> row : store.rows("stocktype")) {
                if (!"1".equals(type) && !"2".equals(type) || type.equals(String.valueOf(row.get("type")))) {
                    types.add(row);
                }
            }
            return types;
        });

        server.route("/qytapi/stock/list", call -> {
            call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> slip : slips(store, call)) {
                if (String.valueOf(slip.get("type")).equals(call.get("type"))) {
                    rows.add(record(slip, null));
                }
            }
            return Shapes.page(call, rows);
        });

        server.route("/qytapi/stock/goodslist", call -> {
            call.user();
            Map<String, Object> goods = shelfGoods(store, call.need("shelfId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> slip : slips(store, call)) {
                for (Map<String, Object> line : lines(slip)) {
                    if (String.valueOf(goods.get("id")).equals(String.valueOf(line.get("goodsId")))) {
                        rows.add(record(slip, line));
                    }
                }
            }
            return Shapes.page(call, rows);
        });

        server.route("/qytapi/stock/detail", call -> {
            call.user();
            Map<String, Object> slip = store.find("stock", call.need("id"));
            if (slip == null) {
                throw new ShopServer.Failure("单据不存在");
            }
            List<Map<String, Object>> goodses = new ArrayList<>();
            int total = 0;
            for (Map<String, Object> line : lines(slip)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", line.get("name"));
                item.put("num", line.get("num"));
                item.put("price", String.valueOf(line.get("price")));
                item.put("totalPrice", ((Number) line.get("price")).doubleValue() * (Integer) line.get("num"));
                item.put("typeAttr", "");
                item.put("remarks", line.get("remarks"));
                goodses.add(item);
                total += (Integer) line.get("afterNum");
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", slip.get("id"));
            detail.put("type", SLIP_TYPES[Integer.parseInt(String.valueOf(slip.get("type")))]);
            detail.put("subType", slip.get("subTypeName"));
            detail.put("createTime", slip.get("createTime"));
            detail.put("operator", slip.get("operator"));
            detail.put("createUserName", slip.get("userName"));
            detail.put("stock", total);
            detail.put("goodses", goodses);
            return detail;
        });

        server.route("/qytapi/stock/inout", call -> {
            Map<String, Object> user = call.user();
            String type = call.get("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new ShopServer.Failure("出入库类型错误");
            }
            if (empty(call.get("operator"))) {
                throw new ShopServer.Failure("请填写经办人");
            }
            Map<String, Object> subType = store.find("stocktype", call.get("subType"));
            if (subType == null || !type.equals(String.valueOf(subType.get("type")))) {
                throw new ShopServer.Failure("请选择" + SLIP_TYPES[Integer.parseInt(type)] + "类型");
            }
            String[] ids = call.need("shelfIds").split(";");
            String[] nums = String.valueOf(call.get("nums")).split(",", -1);
            if (ids.length != nums.length) {
                throw new ShopServer.Failure("请输入出入库数量");
            }
            synchronized (store) {
                List<Map<String, Object>> lines = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    Map<String, Object> goods = shelfGoods(store, ids[i]);
                    int num = count(nums[i], "请输入正确的出入库数量");
                    if (num == 0) {
                        throw new ShopServer.Failure("请输入正确的出入库数量");
                    }
                    int stock = stock(goods);
                    if ("2".equals(type) && num > stock) {
                        throw new ShopServer.Failure(goods.get("name") + " 库存不足");
                    }
                    lines.add(line(goods, stock, num, "1".equals(type) ? stock + num : stock - num, call.get("remarks")));
                }
                return slip(store, user, type, subType, call.get("operator"), call.get("remarks"), call.get("number"), lines);
            }
        });

        server.route("/qytapi/stock/inventory", call -> {
            Map<String, Object> user = call.user();
            String[] ids = call.need("shelfIds").split(";");
            String[] counted = call.need("newStocks").split(",", -1);
            String[] remarks = String.valueOf(call.get("remarkses")).split(",", -1);
            if (ids.length != counted.length) {
                throw new ShopServer.Failure("盘点信息不能为空");
            }
            synchronized (store) {
                List<Map<String, Object>> lines = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    Map<String, Object> goods = shelfGoods(store, ids[i]);
                    int after = count(counted[i], "请输入正确的盘点数量");
                    int before = stock(goods);
                    String remark = i < remarks.length && !"null".equals(remarks[i]) ? remarks[i] : "";
                    lines.add(line(goods, before, after - before, after, remark));
                }
                Map<String, Object> kind = new LinkedHashMap<>();
                kind.put("id", "");
                kind.put("name", "盘点");
                return slip(store, user, "3", kind, String.valueOf(user.get("name")), "", "", lines);
            }
        });

        // A product's detail: a supplier's product, or one of the shop's own goods.
        server.route("/api/product/product-detail", call -> {
            call.user();
            String id = call.need("productId");
            Map<String, Object> product = store.find("product", id);
            if (product == null) {
                product = store.find("goods", id);
            }
            if (product == null) {
                throw new ShopServer.Failure("商品不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<>(product);
            detail.putIfAbsent("factoryQuantity", product.get("stock"));
            detail.putIfAbsent("quantity", product.get("factoryQuantity"));
            detail.putIfAbsent("content", "");
            Object picture = product.get("thumbnailStr") != null ? product.get("thumbnailStr") : product.get("img");
            detail.putIfAbsent("picList", picture == null ? List.of() : List.of(picture));
            return detail;
        });

        server.route("/qytapi/product/list-factory-product", call -> {
            call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> product : store.rows("product")) {
                if (sameType(product, call, "firstTypeId") && sameType(product, call, "secondTypeId")
                        && sameType(product, call, "thirdTypeId")
                        && (empty(call.get("name")) || String.valueOf(product.get("name")).contains(call.get("name")))) {
                    rows.add(factoryProduct(store, product));
                }
            }
            String key = "1".equals(call.get("sortNumber")) ? "price" : "2".equals(call.get("sortNumber")) ? "merchantSaleCount" : null;
            if (key != null) {
                rows.sort(Comparator.comparingDouble(row -> number(row.get(key))));
            }
            if ("1".equals(call.get("sortType"))) {
                Collections.reverse(rows);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("products", pageOf(call, rows));
            return page;
        });

        server.route("/qytapi/product/operation-product", call -> {
            call.user();
            String state = call.get("state");
            if (!"0".equals(state) && !"1".equals(state)) {
                throw new ShopServer.Failure("操作类型错误");
            }
            String[] ids = call.need("productIds").split(",");
            String[] costs = String.valueOf(call.get("costPrices")).split(",");
            String[] sales = String.valueOf(call.get("salePrices")).split(",");
            synchronized (store) {
                // A supplier's product, or goods of the shop's own (taken off or put back on).
                List<Map<String, Object>> products = new ArrayList<>();
                for (String id : ids) {
                    Map<String, Object> product = store.find("product", id);
                    if (product == null) {
                        product = store.find("goods", id);
                    }
                    if (product == null) {
                        throw new ShopServer.Failure("商品不存在");
                    }
                    if ("1".equals(state) && product.containsKey("factoryQuantity") && number(product.get("factoryQuantity")) <= 0) {
                        throw new ShopServer.Failure(product.get("name") + " 库存不足");
                    }
                    products.add(product);
                }
                for (int i = 0; i < products.size(); i++) {
                    Map<String, Object> product = products.get(i);
                    Map<String, Object> goods = store.find("goods", product.get("id"));
                    if ("0".equals(state)) {
                        if (goods != null) {
                            store.update("goods", goods.get("id"), Map.of("gstate", "0"));
                        }
                        continue;
                    }
                    Map<String, Object> fields = new LinkedHashMap<>();
                    fields.put("gstate", "1");
                    // Prices not sent stay the shop's own, or start at the supplier's.
                    Map<String, Object> held = goods != null ? goods : product;
                    fields.put("price", price(i < costs.length && call.get("costPrices") != null ? costs[i] : null, held.get("price")));
                    fields.put("salePrice", price(i < sales.length && call.get("salePrices") != null ? sales[i] : null, held.get("salePrice")));
                    if (goods == null) {
                        fields.put("id", product.get("id"));
                        fields.put("shelfId", product.get("id"));
                        fields.put("name", product.get("name"));
                        fields.put("img", product.get("thumbnailStr"));
                        fields.put("stock", 0);
                        fields.put("remindNum", 0);
                        store.insert("goods", fields);
                    } else {
                        store.update("goods", goods.get("id"), fields);
                    }
                }
            }
            return "";
        });

        server.route("/qytapi/product/product-purchase", call -> {
            Map<String, Object> user = call.user();
            Map<String, Object> product = product(store, call.need("productId"));
            int number = count(call.get("number"), "请选择进货数量");
            synchronized (store) {
                Map<String, Object> held = null;
                for (Map<String, Object> row : cart(store, user)) {
                    if (String.valueOf(product.get("id")).equals(String.valueOf(row.get("productId")))) {
                        held = row;
                    }
                }
                int total = number + (held == null ? 0 : (Integer) held.get("number"));
                if (number == 0 || total > number(product.get("factoryQuantity"))) {
                    throw new ShopServer.Failure("商品库存不足");
                }
                if (held != null) {
                    store.update("purchase", held.get("id"), Map.of("number", total));
                } else {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", user.get("id"));
                    row.put("productId", product.get("id"));
                    row.put("number", total);
                    store.insert("purchase", row);
                }
            }
            return null;
        });

        server.route("/qytapi/product/list-purchase", call -> {
            Map<String, Object> user = call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : cart(store, user)) {
                Map<String, Object> product = store.find("product", row.get("productId"));
                if (product != null) {
                    Map<String, Object> item = new LinkedHashMap<>(product);
                    item.put("purchaseId", row.get("id"));
                    item.put("purchaseNumber", row.get("number"));
                    item.put("isDel", 0);
                    rows.add(item);
                }
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", pageOf(call, rows));
            return page;
        });

        server.route("/qytapi/product/del-purchase", call -> {
            Map<String, Object> user = call.user();
            synchronized (store) {
                for (String id : call.need("purchaseIds").split(",")) {
                    cartRow(store, user, id);
                }
                for (String id : call.need("purchaseIds").split(",")) {
                    store.delete("purchase", id);
                }
            }
            return null;
        });

        server.route("/qytapi/purchase/confirm-order", call -> {
            Map<String, Object> user = call.user();
            String[] ids = call.need("purchaseIds").split(",");
            String[] numbers = call.need("numbers").split(",", -1);
            if (ids.length != numbers.length) {
                throw new ShopServer.Failure("请选择进货数量");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            double total = 0;
            for (int i = 0; i < ids.length; i++) {
                Map<String, Object> row = cartRow(store, user, ids[i]);
                Map<String, Object> product = product(store, row.get("productId"));
                int num = count(numbers[i], "请选择进货数量");
                if (num == 0) {
                    throw new ShopServer.Failure(product.get("name") + " 请选择进货数量");
                }
                if (num > number(product.get("factoryQuantity"))) {
                    throw new ShopServer.Failure(product.get("name") + " 库存不足");
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("goodsId", product.get("id"));
                item.put("name", product.get("name"));
                item.put("photo", product.get("thumbnailStr"));
                item.put("price", number(product.get("price")));
                item.put("num", num);
                items.add(item);
                total += number(product.get("price")) * num;
            }
            // The receiver of the user's last purchase order, or the user with no address yet.
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("name", user.get("name"));
            info.put("phone", user.get("phone"));
            for (String field : new String[]{"province", "city", "area", "address"}) {
                info.put(field, "");
            }
            for (Map<String, Object> order : store.rows("purchaseorder")) {
                if (String.valueOf(user.get("id")).equals(String.valueOf(order.get("userId")))) {
                    info.putAll(castMap(order.get("receiver")));
                }
            }
            info.put("orderKey", UUID.randomUUID().toString());
            info.put("itemList", items);
            info.put("totalPrice", total);
            info.put("freight", empty((String) info.get("province")) ? 0 : (int) freight(store, items));
            Map<String, Object> confirmed = new LinkedHashMap<>(info);
            confirmed.put("userId", user.get("id"));
            confirmed.put("purchaseIds", String.join(",", ids));
            store.insert("purchaseconfirm", confirmed);
            return info;
        });

        server.route("/qytapi/util/get-freight", call -> {
            if (empty(call.get("province"))) {
                throw new ShopServer.Failure("请选择收货地址");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (String part : call.need("freightStr").split(",")) {
                String[] pair = part.split("-");
                if (pair.length != 2) {
                    throw new ShopServer.Failure("运费参数错误");
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("goodsId", pair[0]);
                item.put("num", count(pair[1], "运费参数错误"));
                items.add(item);
            }
            return freight(store, items);
        });

        server.route("/qytapi/purchase/submit-order", call -> {
            Map<String, Object> user = call.user();
            Map<String, Object> confirmed = store.findBy("purchaseconfirm", "orderKey", call.need("orderKey"));
            if (confirmed == null || !String.valueOf(user.get("id")).equals(String.valueOf(confirmed.get("userId")))) {
                throw new ShopServer.Failure("订单已失效，请重新下单");
            }
            if (empty(call.get("name")) || empty(call.get("phone"))) {
                throw new ShopServer.Failure("请填写收货人和电话");
            }
            Map<String, Object> receiver = new LinkedHashMap<>();
            for (String field : new String[]{"name", "phone", "province", "city", "area", "address"}) {
                if (empty(call.get(field))) {
                    throw new ShopServer.Failure("请填写收货地址");
                }
                receiver.put(field, call.get(field));
            }
            synchronized (store) {
                List<Map<String, Object>> items = castList(confirmed.get("itemList"));
                for (Map<String, Object> item : items) {
                    Map<String, Object> product = product(store, item.get("goodsId"));
                    if ((Integer) item.get("num") > number(product.get("factoryQuantity"))) {
                        throw new ShopServer.Failure(product.get("name") + " 库存不足");
                    }
                }
                List<Map<String, Object>> goodsList = new ArrayList<>();
                for (Map<String, Object> item : items) {
                    Map<String, Object> product = product(store, item.get("goodsId"));
                    store.update("product", product.get("id"), Map.of("factoryQuantity",
                            (int) number(product.get("factoryQuantity")) - (Integer) item.get("num")));
                    Map<String, Object> goods = new LinkedHashMap<>();
                    goods.put("label", item.get("name"));
                    goods.put("ratio", item.get("price"));
                    goods.put("count", item.get("num"));
                    goods.put("value", item.get("photo") == null ? "" : item.get("photo"));
                    goods.put("goodsId", item.get("goodsId"));
                    goodsList.add(goods);
                }
                for (String id : String.valueOf(confirmed.get("purchaseIds")).split(",")) {
                    store.delete("purchase", id);
                }
                store.delete("purchaseconfirm", confirmed.get("id"));
                double total = number(confirmed.get("totalPrice"));
                double freight = freight(store, items);
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("userId", user.get("id"));
                order.put("submitted", System.currentTimeMillis());
                order.put("receiver", receiver);
                order.put("goodsList", goodsList);
                order.put("customerPhone", now());
                order.put("remark", call.get("name"));
                order.put("shipTime", call.get("phone"));
                order.put("address", call.get("province") + call.get("city") + call.get("area") + call.get("address"));
                order.put("customerName", "");
                order.put("orderNo", "");
                order.put("orderId", "");
                order.put("express", call.get("message") == null ? "" : call.get("message"));
                order.put("createTime", call.get("InvoiceHeader") == null ? "" : call.get("InvoiceHeader"));
                order.put("payTime", "");
                order.put("totalAmount", freight);
                order.put("score", total);
                order.put("discount", total + freight);
                order.put("weight", 0);
                order.put("volume", 0);
                order = store.insert("purchaseorder", order);
                int id = Integer.parseInt(String.valueOf(order.get("id")));
                Map<String, Object> numbered = new LinkedHashMap<>();
                numbered.put("status", id);
                numbered.put("finishTime", "CG" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
                numbered.putAll(state(0));
                store.update("purchaseorder", order.get("id"), numbered);
                ShopServer.Beside reply = new ShopServer.Beside();
                reply.put("orderId", id);
                return reply;
            }
        });

        server.route("/qytapi/purchase/get-payTimeSecond", call -> {
            Map<String, Object> order = store.find("purchaseorder", call.need("orderId"));
            if (order == null) {
                throw new ShopServer.Failure("订单不存在");
            }
            pending(store, order);
            long left = PAY_SECONDS - (System.currentTimeMillis() - (Long) order.get("submitted")) / 1000;
            ShopServer.Beside reply = new ShopServer.Beside();
            reply.put("payTimeSecond", left);
            reply.put("payTimeStr", "请在" + PAY_SECONDS / 60 + "分钟内完成支付，超时订单将自动关闭");
            return reply;
        });

        server.route("/publicPay/order", call -> {
            call.user();
            Map<String, Object> order = store.find("purchaseorder", call.need("orderId"));
            if (order == null) {
                throw new ShopServer.Failure("订单不存在");
            }
            pending(store, order);
            int msgType = count(call.get("msgType"), "支付方式错误");
            if (msgType > 3) {
                throw new ShopServer.Failure("支付方式错误");
            }
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("orderId", order.get("id"));
            pay.put("msgType", String.valueOf(msgType));
            pay.put("merOrderId", order.get("finishTime"));
            pay.put("totalAmount", (int) Math.round(number(order.get("discount")) * 100));
            pay.put("status", "WAIT_BUYER_PAY");
            pay.put("errCode", "SUCCESS");
            pay.put("errMsg", "");
            store.insert("publicpay", pay);
            return pay;
        });

        // Nothing pays here: the payment apps and UnionPay are not part of this stand-in.
        server.route("/publicPay/orderQuery", call -> {
            call.user();
            Map<String, Object> pay = null;
            for (Map<String, Object> row : store.rows("publicpay")) {
                if (String.valueOf(row.get("orderId")).equals(call.need("orderId"))) {
                    pay = row;
                }
            }
            if (pay == null) {
                throw new ShopServer.Failure("订单未发起支付");
            }
            Map<String, Object> result = new LinkedHashMap<>(pay);
            result.put("errCode", "WAIT_BUYER_PAY");
            result.put("errMsg", "订单未支付");
            return result;
        });

        server.route("/qytapi/purchase/list-purchaseOrder", call -> {
            Map<String, Object> user = call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : orders(store, user)) {
                String search = call.get("searchNumber");
                boolean found = empty(search) || String.valueOf(order.get("finishTime")).contains(search);
                for (Map<String, Object> goods : castList(order.get("goodsList"))) {
                    found |= String.valueOf(goods.get("label")).contains(search == null ? "" : search);
                }
                if (found && (empty(call.get("state")) || call.get("state").equals(String.valueOf(order.get("count"))))) {
                    rows.add(order);
                }
            }
            rows.sort(Comparator.comparingDouble((Map<String, Object> row) -> number(row.get("submitted"))).reversed());
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", pageOf(call, rows));
            return page;
        });

        server.route("/qytapi/purchase/get-orderCount", call -> {
            Map<String, Object> user = call.user();
            int[] counts = new int[ORDER_STATES.length];
            List<Map<String, Object>> orders = orders(store, user);
            for (Map<String, Object> order : orders) {
                counts[(Integer) order.get("count")]++;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("allCount", orders.size());
            result.put("pendingPayCount", counts[0]);
            result.put("pendingSendCount", counts[1]);
            result.put("receivedCount", counts[2]);
            return result;
        });

        server.route("/qytapi/purchase/close-purchaseOrder", call -> {
            Map<String, Object> order = order(store, call);
            synchronized (store) {
                if (!Integer.valueOf(0).equals(order.get("count"))) {
                    throw new ShopServer.Failure("只能取消待付款的订单");
                }
                close(store, order);
            }
            return null;
        });

        server.route("/qytapi/purchase/confirm-receipt", call -> {
            Map<String, Object> order = order(store, call);
            if (!Integer.valueOf(2).equals(order.get("count"))) {
                throw new ShopServer.Failure("订单还未发货");
            }
            store.update("purchaseorder", order.get("id"), state(3));
            return null;
        });

        server.route("/qytapi/merchant/validation-payPassword", call -> {
            Map<String, Object> user = call.user();
            if (empty((String) user.get("payPassword"))) {
                throw new ShopServer.Failure("请先设置支付密码");
            }
            if (!String.valueOf(user.get("payPassword")).equals(call.get("payPassword"))) {
                throw new ShopServer.Failure("支付密码错误");
            }
            return null;
        });

        server.route("/qytapi/purchase/wallet-pay", call -> {
            Map<String, Object> user = call.user();
            Map<String, Object> order = order(store, call);
            synchronized (store) {
                pending(store, order);
                double amount = number(order.get("discount"));
                double balance = number(user.get("balance"));
                if (balance < amount) {
                    throw new ShopServer.Failure("账户余额不足");
                }
                store.update("user", user.get("id"), Map.of("balance", balance - amount));
                Map<String, Object> paid = new LinkedHashMap<>(state(1));
                paid.put("payTime", now());
                store.update("purchaseorder", order.get("id"), paid);
            }
            return null;
        });
    }

    /** The shop's goods by its shelf id, or by its own id (the screens send either). */
    static Map<String, Object> shelfGoods(Store store, String id) {
        Map<String, Object> goods = store.findBy("goods", "shelfId", id);
        if (goods == null) {
            goods = store.find("goods", id);
        }
        if (goods == null) {
            throw new ShopServer.Failure("商品不存在");
        }
        return goods;
    }

    static Map<String, Object> product(Store store, Object id) {
        Map<String, Object> product = store.find("product", id);
        if (product == null) {
            throw new ShopServer.Failure("商品不存在");
        }
        return product;
    }

    /** A whole number of at least 0, or the request is refused with the message. */
    static int count(String value, String message) {
        try {
            int number = Integer.parseInt(String.valueOf(value).trim());
            if (number >= 0) {
                return number;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ShopServer.Failure(message);
    }

    static double price(String sent, Object fallback) {
        if (empty(sent) || "null".equals(sent)) {
            return number(fallback);
        }
        try {
            double price = Double.parseDouble(sent.trim());
            if (price >= 0) {
                return price;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ShopServer.Failure("价格格式错误");
    }

    static int stock(Map<String, Object> goods) {
        return (int) number(goods.get("stock"));
    }

    /** The slips, newest first, of the kind and dates asked (subType, startTime, endTime). */
    static List<Map<String, Object>> slips(Store store, ShopServer.Call call) {
        String start = call.get("startTime");
        String end = call.get("endTime");
        if (!empty(start) && !empty(end) && start.compareTo(end) > 0) {
            throw new ShopServer.Failure("开始时间不能晚于结束时间");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> slip : store.rows("stock")) {
            String day = String.valueOf(slip.get("createTime")).substring(0, 10);
            if ((empty(call.get("subType")) || call.get("subType").equals(String.valueOf(slip.get("subType"))))
                    && (empty(start) || day.compareTo(start) >= 0) && (empty(end) || day.compareTo(end) <= 0)) {
                out.add(slip);
            }
        }
        Collections.reverse(out);
        return out;
    }

    static List<Map<String, Object>> lines(Map<String, Object> slip) {
        return castList(slip.get("lines"));
    }

    /** A slip as the record lists read it; with a line, that goods' movement on the slip. */
    static Map<String, Object> record(Map<String, Object> slip, Map<String, Object> line) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", slip.get("id"));
        record.put("type", SLIP_TYPES[Integer.parseInt(String.valueOf(slip.get("type")))]);
        record.put("subType", slip.get("subTypeName"));
        record.put("createTime", slip.get("createTime"));
        record.put("userName", slip.get("userName"));
        record.put("operator", slip.get("operator"));
        record.put("remarks", line == null ? slip.get("remarks") : line.get("remarks"));
        record.put("businessId", slip.get("number"));
        if (line != null) {
            record.put("frontNum", line.get("frontNum"));
            record.put("num", line.get("num"));
            record.put("afterNum", line.get("afterNum"));
            record.put("stock", line.get("afterNum"));
        }
        return record;
    }

    static Map<String, Object> line(Map<String, Object> goods, int before, int num, int after, String remarks) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("goodsId", goods.get("id"));
        line.put("name", goods.get("name"));
        line.put("price", number(goods.get("salePrice")));
        line.put("frontNum", before);
        line.put("num", num);
        line.put("afterNum", after);
        line.put("remarks", remarks == null ? "" : remarks);
        return line;
    }

    /** Stores the slip and moves each line's goods to its stock after. */
    static Map<String, Object> slip(Store store, Map<String, Object> user, String type, Map<String, Object> kind,
                                    String operator, String remarks, String number, List<Map<String, Object>> lines) {
        for (Map<String, Object> line : lines) {
            store.update("goods", line.get("goodsId"), Map.of("stock", line.get("afterNum")));
        }
        Map<String, Object> slip = new LinkedHashMap<>();
        slip.put("type", type);
        slip.put("subType", kind.get("id"));
        slip.put("subTypeName", kind.get("name"));
        slip.put("number", number == null ? "" : number);
        slip.put("operator", operator);
        slip.put("remarks", remarks == null ? "" : remarks);
        slip.put("createTime", now());
        slip.put("userName", user.get("name"));
        slip.put("lines", lines);
        slip = store.insert("stock", slip);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", slip.get("id"));
        return reply;
    }

    static boolean sameType(Map<String, Object> product, ShopServer.Call call, String field) {
        return empty(call.get(field)) || call.get(field).equals(String.valueOf(product.get(field)));
    }

    /** A supplier's product as the shop sees it: on its shelf or not, at its own prices. */
    static Map<String, Object> factoryProduct(Store store, Map<String, Object> product) {
        Map<String, Object> row = new LinkedHashMap<>(product);
        Map<String, Object> goods = store.find("goods", product.get("id"));
        boolean onSale = goods != null && !"0".equals(String.valueOf(goods.get("gstate")));
        row.put("onsale", onSale ? 1 : 0);
        if (onSale) {
            row.put("salePrice", goods.get("salePrice"));
            row.put("levelCostPrice", goods.get("price"));
        }
        return row;
    }

    /** One page of a Volley list: startIndex is the page (from 1), pageSize its rows. */
    static List<Map<String, Object>> pageOf(ShopServer.Call call, List<Map<String, Object>> rows) {
        int size = Math.max(1, call.intParam("pageSize", 10));
        int index = Math.max(1, call.intParam("startIndex", 1));
        int from = Math.min(rows.size(), (index - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static List<Map<String, Object>> cart(Store store, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.rows("purchase")) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(row.get("userId")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    static Map<String, Object> cartRow(Store store, Map<String, Object> user, String id) {
        Map<String, Object> row = store.find("purchase", id);
        if (row == null || !String.valueOf(user.get("id")).equals(String.valueOf(row.get("userId")))) {
            throw new ShopServer.Failure("进货单商品不存在");
        }
        return row;
    }

    /** The freight: each product's freight per piece (field "freight"), times the pieces. */
    static double freight(Store store, List<Map<String, Object>> items) {
        double freight = 0;
        for (Map<String, Object> item : items) {
            freight += number(product(store, item.get("goodsId")).get("freight")) * number(item.get("num"));
        }
        return freight;
    }

    static List<Map<String, Object>> orders(Store store, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : store.rows("purchaseorder")) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(order.get("userId")))) {
                pendingOrClosed(store, order);
                rows.add(store.find("purchaseorder", order.get("id")));
            }
        }
        return rows;
    }

    /** The signed-in user's order named by orderId. */
    static Map<String, Object> order(Store store, ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> order = store.find("purchaseorder", call.need("orderId"));
        if (order == null || !String.valueOf(user.get("id")).equals(String.valueOf(order.get("userId")))) {
            throw new ShopServer.Failure("订单不存在");
        }
        return order;
    }

    static Map<String, Object> state(int state) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("count", state);
        fields.put("expressNo", ORDER_STATES[state]);
        return fields;
    }

    /** Closes an unpaid order whose time to pay has run out; says whether it still waits. */
    static boolean pendingOrClosed(Store store, Map<String, Object> order) {
        if (!Integer.valueOf(0).equals(order.get("count"))) {
            return false;
        }
        if (System.currentTimeMillis() - (Long) order.get("submitted") >= PAY_SECONDS * 1000) {
            close(store, order);
            return false;
        }
        return true;
    }

    /** Refuses unless the order still waits for its payment. */
    static void pending(Store store, Map<String, Object> order) {
        if (!pendingOrClosed(store, order)) {
            throw new ShopServer.Failure(Integer.valueOf(4).equals(store.find("purchaseorder", order.get("id")).get("count"))
                    ? "订单已关闭" : "订单已支付");
        }
    }

    /** Closes the order and gives its pieces back to the suppliers' stock. */
    static void close(Store store, Map<String, Object> order) {
        synchronized (store) {
            for (Map<String, Object> goods : castList(order.get("goodsList"))) {
                Map<String, Object> product = store.find("product", goods.get("goodsId"));
                if (product != null) {
                    store.update("product", product.get("id"), Map.of("factoryQuantity",
                            (int) number(product.get("factoryQuantity")) + (Integer) goods.get("count")));
                }
            }
            store.update("purchaseorder", order.get("id"), state(4));
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> castList(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }
}
