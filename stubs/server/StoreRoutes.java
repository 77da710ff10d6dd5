// Part of the stand-in for the shop's server (see ShopServer): the store tab, the cashier,
// collections and the wallet.
package server;

import static server.ShopServer.number;
import static server.ShopServer.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The customers' counts, the order counts by state, batch category changes of shelf goods, the
 * cashier orders (table "unlorder", shared with the member routes: type 0 a typed amount, 1 shelf
 * goods, 2 a recharge; paymentType 0 on credit, 1-6 paid by WeChat, Alipay, transfer, card, cash
 * or the customer's balance; state "1" paid, "2" owed, "4" void), the orders a customer pays by QR
 * or scan (table "unlineorder": money, state "0" unpaid, "1" paid, "2" cancelled; only the payment
 * app's own notice, which a test stands in for, marks one paid), the E-pay receipts (table
 * "unionepay"), and the wallet: the balance (field "balance" of the user), the income and
 * spending statement (table "incomespending", in the field names of the app's ProductDetailBean:
 * level 0 order income, 1 stock-up, 2 withdrawal, 3 referral), the banks a card can be bound at
 * (table "bank"), the bound cards (table "merchantbank") and the withdrawals (table "withdrawal").
 */
final class StoreRoutes {
    static final String ORDERS = "unlorder";
    static final String[] PAY_WAYS = {"欠款", "微信支付", "支付宝", "转账", "刷卡", "现金", "余额"};

    private StoreRoutes() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        // How many customers the shop (shopId) has, and how many joined since startTime (seconds).
        server.route("/qytapi/shop/member/count", call -> {
            Map<String, Object> shop = store.find(GoodsRoutes.SHOPS, call.need("shopId"));
            String owner = shop == null ? "" : text(shop.get("authUserId"));
            long since = (long) number(call.get("startTime")) * 1000;
            int all = 0;
            int recent = 0;
            for (Map<String, Object> member : store.rows("member")) {
                if (owner.equals(text(member.get("shopUserId")))) {
                    all++;
                    if (number(member.get("createTime")) >= since) {
                        recent++;
                    }
                }
            }
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("memberCount", all);
            counts.put("memberCountByTime", recent);
            return counts;
        });

        // Online orders to pay, to ship, to receive; cashier orders owed; after-sale requests open.
        server.route("/qytapi/order/statecount", call -> {
            String owner = text(call.user().get("id"));
            int[] counts = new int[6];
            for (Map<String, Object> order : store.rows("order")) {
                int state = (int) number(order.get("state"));
                if (owner.equals(text(order.get("uid"))) && state >= 1 && state <= 3) {
                    counts[state]++;
                }
            }
            for (Map<String, Object> order : store.rows(ORDERS)) {
                if (owner.equals(text(order.get("uid"))) && "2".equals(text(order.get("state")))) {
                    counts[4]++;
                }
            }
            for (Map<String, Object> afterSale : store.rows("aftersale")) {
                if (owner.equals(text(afterSale.get("uid"))) && "0".equals(text(afterSale.get("isEnd")))) {
                    counts[5]++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (int i = 1; i <= 5; i++) {
                data.put("c" + i, counts[i]);
            }
            return data;
        });

        // Files the goods with the shelf ids sent under the shop category flId.
        server.route("/qytapi/goods/updateshopfl", call -> {
            call.user();
            String flId = call.need("flId");
            if (store.find("shopfl", flId) == null) {
                throw new ShopServer.Failure("分类不存在");
            }
            List<Map<String, Object>> goods = new ArrayList<>();
            for (String shelfId : call.need("shelfIds").split(",")) {
                Map<String, Object> row = store.findBy("goods", "shelfId", shelfId.trim());
                if (row == null) {
                    throw new ShopServer.Failure("商品不存在");
                }
                goods.add(row);
            }
            for (Map<String, Object> row : goods) {
                store.update("goods", row.get("id"), Map.of("shopGoodsFlId", flId));
            }
            return new LinkedHashMap<>();
        });

        server.route("/qytapi/unlorder/order", StoreRoutes::createOrder);

        // The shop's cashier orders, newest first: action 1 paid, 2 owed, 3 void; startTime and
        // endTime (yyyyMMdd) bound the day it was made.
        server.route("/qytapi/unlorder/list", call -> {
            String owner = text(call.user().get("id"));
            String action = text(call.get("action"));
            String from = text(call.get("startTime"));
            String to = text(call.get("endTime"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : store.rows(ORDERS)) {
                String state = text(order.get("state"));
                String day = new SimpleDateFormat("yyyyMMdd").format(new Date((long) number(order.get("createTime"))));
                boolean keep = owner.equals(text(order.get("uid")))
                        && ("1".equals(action) ? "1".equals(state) : "2".equals(action) ? "2".equals(state)
                        : !"3".equals(action) || "4".equals(state))
                        && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
                if (keep) {
                    rows.add(view(store, order));
                }
            }
            Collections.reverse(rows);
            return Shapes.page(call, rows);
        });

        server.route("/qytapi/unlorder/detail", call -> view(store, order(call)));

        // Voids an order (state 4); a void one stays void.
        server.route("/qytapi/unlorder/changestate", call -> {
            Map<String, Object> order = order(call);
            if (!"4".equals(call.need("state"))) {
                throw new ShopServer.Failure("操作类型错误");
            }
            if ("4".equals(text(order.get("state")))) {
                throw new ShopServer.Failure("订单已作废");
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("state", "4");
            fields.put("deleteTime", time(System.currentTimeMillis()));
            fields.put("deleteReason", call.get("reason") == null ? "作废" : call.get("reason"));
            store.update(ORDERS, order.get("id"), fields);
            return view(store, order);
        });

        // Settles an owed order with a paying way (1-6) for the money sent (else its payPrice), kept as
        // its payPrice; the balance must cover a balance payment.
        server.route("/qytapi/unlorder/dopay", call -> {
            Map<String, Object> order = order(call);
            if (!"2".equals(text(order.get("state")))) {
                throw new ShopServer.Failure("订单不需要结账");
            }
            int way = (int) number(call.need("paymentType"));
            if (way < 1 || way > 6) {
                throw new ShopServer.Failure("请选择支付方式");
            }
            double money = call.get("money") != null ? number(call.get("money")) : number(order.get("payPrice"));
            if (way == 6 && balance(store, text(order.get("memberId"))) < money) {
                throw new ShopServer.Failure("客户余额不足");
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("state", "1");
            fields.put("paymentType", String.valueOf(way));
            fields.put("payPrice", money);
            fields.put("paytime", time(System.currentTimeMillis()));
            fields.put("casher", call.user().get("name"));
            store.update(ORDERS, order.get("id"), fields);
            return view(store, order);
        });

        // Collecting by QR or scan: the payment app is not here, so nothing pays an order but its
        // notice (a test's own update of the row).
        server.route("/qytapi/collection/weixin-alipayQrcode", call -> {
            call.user();
            return AccountRoutes.qrCode(server, "weixin://wxpay/bizpayurl?pr=" + unlineOrder(store, call.need("unlineOrderId")).get("id"));
        });
        server.route("/qytapi/pay/alipay/{confId}/qrcode", call ->
                AccountRoutes.qrCode(server, "https://qr.alipay.com/" + unlineOrder(store, call.need("outTradeNo")).get("id")));
        server.route("/qytapi/pay/epay/{confId}/qrcode", call ->
                AccountRoutes.qrCode(server, "https://qr.95516.com/" + unlineOrder(store, call.need("outTradeNo")).get("id")));
        ShopServer.Route scanned = call -> {
            unlineOrder(store, call.get("unlineOrderId") != null ? call.get("unlineOrderId") : call.need("outTradeNo"));
            call.need("authCode");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>());
            return data;
        };
        server.route("/qytapi/collection/weixin-micropay", scanned);
        server.route("/qytapi/pay/alipay/{confId}/qrcodepay", scanned);
        server.route("/qytapi/unlineOrder/queryOrderInfoState", call -> {
            call.user();
            ShopServer.Beside data = new ShopServer.Beside();
            data.put("state", text(unlineOrder(store, call.need("orderInfoId")).get("state")));
            data.put("list", new ArrayList<>());
            return data;
        });
        server.route("/qytapi/unlineOrder/deleteUnlineOrderInfo", call -> {
            call.user();
            Map<String, Object> order = unlineOrder(store, call.need("unlineOrderId"));
            if (!"0".equals(text(order.get("state")))) {
                throw new ShopServer.Failure("订单已支付或已取消");
            }
            return store.update("unlineorder", order.get("id"), Map.of("state", "2"));
        });
        // A paid recharge goes onto the customer's balance, with its gift.
        server.route("/qytapi/user/topUpUser", call -> {
            Map<String, Object> user = call.user();
            Map<String, Object> order = unlineOrder(store, call.need("orderNumber"));
            if (!"1".equals(text(order.get("state")))) {
                throw new ShopServer.Failure("订单未支付");
            }
            if (store.findBy(ORDERS, "rechargeNum", order.get("id")) != null) {
                throw new ShopServer.Failure("订单已充值");
            }
            Map<String, Object> member = store.find("member", call.need("userId"));
            if (member == null) {
                throw new ShopServer.Failure("客户不存在");
            }
            double money = number(order.get("money"));
            Map<String, Object> recharge = new LinkedHashMap<>();
            recharge.put("uid", user.get("id"));
            recharge.put("memberId", member.get("id"));
            recharge.put("type", "2");
            recharge.put("state", "1");
            recharge.put("paymentType", "1");
            recharge.put("payPrice", money);
            recharge.put("totalPrice", money + number(call.get("givingBalancer")));
            recharge.put("rechargeNum", order.get("id"));
            recharge.put("createTime", System.currentTimeMillis());
            recharge.put("operator", user.get("name"));
            return view(store, store.insert(ORDERS, recharge));
        });

        // The shop's E-pay receiving code, with a fixed amount when one is sent.
        server.route("/qytapi/unionepay/getQrcode", call -> {
            Map<String, Object> user = call.user();
            String money = text(call.get("money"));
            if (!money.matches("\\d*")) {
                throw new ShopServer.Failure("金额格式不正确");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("qrcode", AccountRoutes.qrCode(server, "https://qr.95516.com/epay/" + user.get("id") + (money.isEmpty() ? "" : "?money=" + money)));
            data.put("merName", user.get("name"));
            data.put("merNo", user.get("id"));
            data.put("money", money.isEmpty() ? 0 : Integer.parseInt(money));
            return data;
        });
        // The E-pay receipts between two days (yyyy-M-d), newest first, with their sum.
        server.route("/qytapi/unionepay/list", call -> {
            String owner = text(call.user().get("id"));
            Date from = day(call.need("startDate"));
            Date to = new Date(day(call.need("endDate")).getTime() + 24L * 3600 * 1000);
            List<Map<String, Object>> rows = new ArrayList<>();
            int sum = 0;
            for (Map<String, Object> receipt : store.rows("unionepay")) {
                Date at = parse(text(receipt.get("incomeTime")), "yyyy-MM-dd HH:mm:ss");
                if (owner.equals(text(receipt.get("uid"))) && !at.before(from) && at.before(to)) {
                    rows.add(receipt);
                    sum += (int) number(receipt.get("income"));
                }
            }
            Collections.reverse(rows);
            Map<String, Object> data = page(call, rows);
            data.put("totalMoney", sum);
            data.put("total", rows.size());
            return data;
        });

        server.route("/qytapi/merchant/merchant-balance", call -> number(call.user().get("balance")));
        // The statement, filtered by type (level) when one is sent, with the totals of all of it.
        server.route("/qytapi/merchant-bank/list-income-spending", call -> {
            Map<String, Object> user = call.user();
            String type = text(call.get("type"));
            double[] totals = new double[4];
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.rows("incomespending")) {
                if (text(user.get("id")).equals(text(row.get("uid")))) {
                    int level = (int) number(row.get("level"));
                    totals[level] += number(row.get("price"));
                    if (type.isEmpty() || type.equals(String.valueOf(level))) {
                        rows.add(row);
                    }
                }
            }
            Collections.reverse(rows);
            Map<String, Object> data = page(call, rows);
            data.put("merchantBalance", String.format("%.2f", number(user.get("balance"))));
            data.put("totalIncome", totals[0] + totals[3]);
            data.put("totalPurchase", totals[1]);
            data.put("totalWithdrawals", totals[2]);
            return data;
        });
        server.route("/qytapi/order/get-orderDetail", call -> {
            call.user();
            Map<String, Object> order = store.find("order", call.need("orderId"));
            if (order == null) {
                throw new ShopServer.Failure("订单不存在");
            }
            return OrderRoutes.shown(order);
        });

        server.route("/qytapi/merchant-bank/available-bank", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", store.rows("bank"));
            return data;
        });
        server.route("/qytapi/merchant-bank/list-bank", call -> {
            String owner = text(call.user().get("id"));
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> card : store.rows("merchantbank")) {
                if (owner.equals(text(card.get("uid")))) {
                    cards.add(card);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", cards);
            return data;
        });
        server.route("/qytapi/merchant-bank/del-merchantBank", call -> {
            store.delete("merchantbank", card(call, call.need("id")).get("id"));
            return null;
        });
        // Binds a card at one of the banks offered; the number has 16 to 19 digits.
        server.route("/qytapi/merchant-bank/bind-bank", call -> {
            Map<String, Object> user = call.user();
            String deposit = call.need("deposit");
            Map<String, Object> bank = store.findBy("bank", "deposit", deposit);
            if (bank == null) {
                throw new ShopServer.Failure("不支持该银行");
            }
            String number = call.need("number");
            if (!number.matches("\\d{16,19}")) {
                throw new ShopServer.Failure("银行卡号不正确");
            }
            if (store.findBy("merchantbank", "number", number) != null) {
                throw new ShopServer.Failure("该银行卡已绑定");
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("uid", user.get("id"));
            card.put("deposit", deposit);
            card.put("bankLogo", bank.get("bankLogo"));
            card.put("number", number);
            card.put("bankAccount", call.need("bankAccount"));
            card.put("bankName", call.need("bankName"));
            card.put("province", call.need("province"));
            card.put("city", call.need("city"));
            card.put("area", call.need("area"));
            return store.insert("merchantbank", card);
        });
        // Takes the amount off the balance to one of the user's cards, waiting for review.
        server.route("/qytapi/merchant-bank/withdrawals", call -> {
            Map<String, Object> user = call.user();
            Map<String, Object> card = card(call, call.need("bankId"));
            double cash = number(call.need("presentMoney"));
            double balance = number(user.get("balance"));
            if (cash <= 0) {
                throw new ShopServer.Failure("请输入正确的提现金额");
            }
            if (cash > balance) {
                throw new ShopServer.Failure("余额不足");
            }
            String now = time(System.currentTimeMillis());
            String number = text(card.get("number"));
            store.update("user", user.get("id"), Map.of("balance", balance - cash));
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("uid", user.get("id"));
            record.put("applicant", user.get("name"));
            record.put("cash", String.format("%.2f", cash));
            record.put("bankName", card.get("deposit"));
            record.put("cardNumber", number);
            record.put("bankInfo", card.get("deposit") + "(" + number.substring(number.length() - 4) + ")");
            record.put("account", card.get("bankAccount"));
            record.put("createTime", now);
            record.put("withdrawTime", now);
            record.put("state", 0);
            record.put("stateStr", "审核中");
            record.put("reason", "");
            record.put("operator", "");
            record.put("operateTime", "");
            record = store.insert("withdrawal", record);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("uid", user.get("id"));
            line.put("level", 2);
            line.put("stock", store.rows("incomespending").size() + 1);
            line.put("unit", "提现");
            line.put("brand", now);
            line.put("price", cash);
            line.put("sku", String.format("-%.2f", cash));
            line.put("rating", balance - cash);
            line.put("shopName", user.get("name"));
            line.put("detailUrl", card.get("deposit"));
            line.put("cover", number);
            line.put("subtitle", card.get("bankAccount"));
            line.put("code", now);
            line.put("imageUrl", "审核中");
            line.put("spec", "");
            line.put("title", "");
            line.put("category", "");
            store.insert("incomespending", line);
            return record;
        });
        server.route("/qytapi/merchant-bank/list-withdrawal", call -> {
            String owner = text(call.user().get("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> record : store.rows("withdrawal")) {
                if (owner.equals(text(record.get("uid")))) {
                    rows.add(record);
                }
            }
            Collections.reverse(rows);
            return page(call, rows);
        });
    }

    /**
     * A new cashier order of the signed-in user's customer: a typed amount (type 0), shelf goods
     * (type 1, their stock goes down) or a recharge (type 2). Owed when paymentType is 0.
     */
    private static Object createOrder(ShopServer.Call call) {
        Store store = call.server.store;
        Map<String, Object> user = call.user();
        String type = call.need("type");
        if (!type.matches("[012]")) {
            throw new ShopServer.Failure("订单类型错误");
        }
        String way = text(call.get("paymentType"));
        if (!way.matches("[0-6]")) {
            throw new ShopServer.Failure("请选择支付方式");
        }
        Map<String, Object> member = store.find("member", call.need("memberId"));
        if (member == null || !text(user.get("id")).equals(text(member.get("shopUserId")))) {
            throw new ShopServer.Failure("请选择客户");
        }
        double total = number(call.need("totalPrice"));
        double pay = number(call.need("payPrice"));
        if (total <= 0 || pay < 0) {
            throw new ShopServer.Failure("金额不正确");
        }
        List<String> staffNames = new ArrayList<>();
        for (String id : text(call.get("staffId")).split(",")) {
            if (!id.isEmpty()) {
                Map<String, Object> staff = store.find("staff", id);
                if (staff == null) {
                    throw new ShopServer.Failure("员工不存在");
                }
                staffNames.add(text(staff.get("name")));
            }
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        if ("1".equals(type)) {
            String[] shelfIds = call.need("shelfIds").split(";");
            String[] nums = call.need("nums").split(",");
            String[] prices = call.need("prices").split(",");
            String[] modified = call.need("modifyPrices").split(",");
            if (nums.length != shelfIds.length || prices.length != shelfIds.length || modified.length != shelfIds.length) {
                throw new ShopServer.Failure("商品信息不完整");
            }
            for (int i = 0; i < shelfIds.length; i++) {
                Map<String, Object> goods = store.findBy("goods", "shelfId", shelfIds[i]);
                if (goods == null || "0".equals(text(goods.get("gstate")))) {
                    throw new ShopServer.Failure("商品不存在或已下架");
                }
                int num = (int) number(nums[i]);
                if (num <= 0 || num > number(goods.get("stock"))) {
                    throw new ShopServer.Failure(goods.get("name") + " 库存不足");
                }
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("goodsId", goods.get("id"));
                line.put("shelfId", shelfIds[i]);
                line.put("goodsName", goods.get("name"));
                line.put("goodsImg", text(goods.get("pic")));
                line.put("num", num);
                line.put("oldPrice", number(prices[i]));
                line.put("price", number(modified[i]));
                line.put("totalPrice", num * number(modified[i]));
                lines.add(line);
            }
        }
        if ("6".equals(way) && balance(store, text(member.get("id"))) < pay) {
            throw new ShopServer.Failure("客户余额不足");
        }
        for (Map<String, Object> line : lines) {
            Map<String, Object> goods = store.find("goods", line.get("goodsId"));
            int num = (int) line.get("num");
            store.update("goods", goods.get("id"), Map.of("stock", (int) number(goods.get("stock")) - num,
                    "saleNum", (int) number(goods.get("saleNum")) + num));
        }
        long now = System.currentTimeMillis();
        Map<String, Object> order = Shapes.fields(call);
        order.remove("id");
        order.put("uid", user.get("id"));
        order.put("createTime", now);
        order.put("operator", user.get("name"));
        order.put("staff", String.join(",", staffNames));
        order.put("goodsList", lines);
        order.put("state", "0".equals(way) ? "2" : "1");
        if (!"0".equals(way)) {
            order.put("paytime", time(now));
            order.put("casher", user.get("name"));
        }
        order = view(store, store.insert(ORDERS, order));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", order.get("id"));
        return data;
    }

    /**
     * A cashier order as the record lists and the detail screen read it; the row keeps these
     * fields too, so every list of cashier orders reads it the same way.
     */
    private static Map<String, Object> view(Store store, Map<String, Object> order) {
        Map<String, Object> member = store.find("member", order.get("memberId"));
        String state = text(order.get("state"));
        String way = text(order.get("paymentType"));
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", order.get("id"));
        view.put("type", order.get("type"));
        view.put("state", state);
        view.put("stateStr", "4".equals(state) ? "已作废" : "2".equals(state) ? "欠款" : "已结单");
        view.put("isDelete", "4".equals(state) ? 1 : 0);
        view.put("isPayable", "2".equals(state) ? 1 : 0);
        view.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) number(order.get("createTime")))));
        view.put("totalPrice", number(order.get("totalPrice")));
        view.put("actualPrice", number(order.get("payPrice")));
        view.put("memberName", member == null ? "" : member.get("name"));
        view.put("operator", order.get("operator"));
        view.put("staff", order.get("staff"));
        view.put("remarks", order.get("remarks"));
        view.put("payChannel", way.matches("[0-6]") ? PAY_WAYS[Integer.parseInt(way)] : "");
        view.put("paytime", order.get("paytime"));
        view.put("casher", order.get("casher"));
        view.put("deleteTime", order.get("deleteTime"));
        view.put("deleteReason", order.get("deleteReason"));
        Object lines = order.get("goodsList") == null ? new ArrayList<>() : order.get("goodsList");
        view.put("goodsList", lines);
        view.put("orderGoodsList", lines);
        store.update(ORDERS, order.get("id"), view);
        return view;
    }

    /** The signed-in user's cashier order with the id sent. */
    private static Map<String, Object> order(ShopServer.Call call) {
        Map<String, Object> order = call.server.store.find(ORDERS, call.need("id"));
        if (order == null || !text(call.user().get("id")).equals(text(order.get("uid")))) {
            throw new ShopServer.Failure("订单不存在");
        }
        return order;
    }

    /** A customer's balance: what the shop put on it, plus recharges, less balance payments. */
    static double balance(Store store, String memberId) {
        Map<String, Object> member = store.find("member", memberId);
        double balance = member == null ? 0 : number(member.get("asCash"));
        for (Map<String, Object> order : store.rows(ORDERS)) {
            if (!memberId.equals(text(order.get("memberId"))) || "4".equals(text(order.get("state")))) {
                continue;
            }
            if ("2".equals(text(order.get("type")))) {
                balance += number(order.get("totalPrice"));
            } else if ("6".equals(text(order.get("paymentType")))) {
                balance -= number(order.get("payPrice"));
            }
        }
        return balance;
    }

    private static Map<String, Object> unlineOrder(Store store, String id) {
        Map<String, Object> order = store.find("unlineorder", id);
        if (order == null) {
            throw new ShopServer.Failure("订单不存在");
        }
        return order;
    }

    /** The signed-in user's bound card with the id sent. */
    private static Map<String, Object> card(ShopServer.Call call, String id) {
        Map<String, Object> card = call.server.store.find("merchantbank", id);
        if (card == null || !text(call.user().get("id")).equals(text(card.get("uid")))) {
            throw new ShopServer.Failure("银行卡不存在");
        }
        return card;
    }

    /** One page of the older Volley lists, paged by startIndex (from 1) and pageSize. */
    private static Map<String, Object> page(ShopServer.Call call, List<Map<String, Object>> rows) {
        call.params.put("pageIndex", text(call.get("startIndex")));
        return Shapes.page(call, rows);
    }

    private static Date day(String text) {
        return parse(text, "yyyy-M-d");
    }

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new ShopServer.Failure("日期格式不正确");
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
