// Part of the stand-in for the shop's server (see ShopServer): commission and withdrawals (the
// finance screens).
package server;

import static server.ShopServer.now;
import static server.ShopServer.number;
import static server.ShopServer.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The finance screens over the wallet model of the store routes (see StoreRoutes): the balance is
 * the user's field "balance", the bank cards are the rows of "merchantbank" (uid, deposit the bank,
 * bankName the branch, bankAddress, number, bankAccount the holder) and the withdrawals those of
 * "withdrawal" (uid, cash, state 0 under review, 1 paid, 2 refused, stateStr, reason, operator,
 * operateTime …); a withdrawal goes through the store routes' own one. The finance screens number
 * the states one up (1 under review, 2 agreed, 3 refused).
 * <p>
 * A shop's admin (user field relateId "2") sees the commission of its bound distributors (rows of
 * "teamfriend", teamType 0, state "1", whose phone is the distributor's user's phone) and reviews
 * their withdrawals: agreed, the money is paid out; refused, it goes back onto the balance.
 */
final class FinanceRoutes {
    static final String CARDS = "merchantbank";
    static final String WITHDRAWALS = "withdrawal";
    static final String[] STATES = {"审核中", "已转账", "已拒绝"};

    private FinanceRoutes() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        server.route("/qytapi/finance/getbalance", call -> number(call.user().get("balance")));

        server.route("/qytapi/finance/cardlist", call -> {
            String owner = text(call.user().get("id"));
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> card : store.rows(CARDS)) {
                if (owner.equals(text(card.get("uid")))) {
                    cards.add(card(card));
                }
            }
            return cards;
        });

        // Binds a new card, or changes one of the user's own (id); the number has 16 to 19 digits.
        server.route("/qytapi/finance/editcard", call -> {
            Map<String, Object> user = call.user();
            String id = call.get("id");
            Map<String, Object> card = id == null || id.isEmpty() ? null : store.find(CARDS, id);
            if (id != null && !id.isEmpty() && (card == null || !text(user.get("id")).equals(text(card.get("uid"))))) {
                throw new ShopServer.Failure("银行卡不存在");
            }
            String number = call.need("cardNo");
            if (!number.matches("\\d{16,19}")) {
                throw new ShopServer.Failure("银行卡号不正确");
            }
            Map<String, Object> other = store.findBy(CARDS, "number", number);
            if (other != null && other != card) {
                throw new ShopServer.Failure("该银行卡已绑定");
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("uid", user.get("id"));
            fields.put("deposit", call.need("bankCode"));
            fields.put("bankName", call.need("bankSubname"));
            fields.put("bankAddress", call.need("bankAddress"));
            fields.put("number", number);
            fields.put("bankAccount", call.need("ownerName"));
            Map<String, Object> bank = store.findBy("bank", "deposit", fields.get("deposit"));
            fields.put("bankLogo", bank == null ? null : bank.get("bankLogo"));
            return card(card == null ? store.insert(CARDS, fields) : store.update(CARDS, card.get("id"), fields));
        });

        // The store routes' withdrawal: off the balance to one of the user's cards, under review.
        server.route("/qytapi/finance/withdrawal", call -> {
            ShopServer.Call withdrawal = new ShopServer.Call(call.server, "/qytapi/merchant-bank/withdrawals");
            withdrawal.params.put("uid", text(call.user().get("id")));
            withdrawal.params.put("bankId", call.need("cardId"));
            withdrawal.params.put("presentMoney", call.need("amount"));
            @SuppressWarnings("unchecked")
            Map<String, Object> record = (Map<String, Object>) call.server.routeOf(withdrawal.path).handle(withdrawal);
            // The branch too, for the record's detail.
            Map<String, Object> card = store.find(CARDS, call.get("cardId"));
            return history(store.update(WITHDRAWALS, record.get("id"), Map.of("bankSubname", text(card.get("bankName")))));
        });

        // state "0" those under review, "1" those handled, none all: the user's own, or for an
        // admin those of its distributors.
        server.route("/qytapi/finance/withdrawallist", call -> {
            String state = text(call.get("state"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> record : visible(call)) {
                boolean pending = (int) number(record.get("state")) == 0;
                if (state.isEmpty() || pending == "0".equals(state)) {
                    rows.add(history(record));
                }
            }
            Collections.reverse(rows);
            return Shapes.page(call, rows);
        });

        server.route("/qytapi/finance/withdrawaldetail", call -> detail(withdrawal(call, call.need("withdrawalId"))));

        // The admin agrees (state 2: paid out) or refuses (3: the money goes back) a withdrawal
        // under review.
        server.route("/qytapi/finance/changewithdrawal", call -> {
            Map<String, Object> admin = call.user();
            Map<String, Object> record = withdrawal(call, call.need("withdrawalId"));
            if (!admin(admin) || text(admin.get("id")).equals(text(record.get("uid")))) {
                throw new ShopServer.Failure("无权审核");
            }
            String state = call.need("state");
            if (!state.matches("[23]")) {
                throw new ShopServer.Failure("状态不正确");
            }
            if ((int) number(record.get("state")) != 0) {
                throw new ShopServer.Failure("该提现已处理");
            }
            int next = Integer.parseInt(state) - 1;
            if (next == 2) {
                Map<String, Object> owner = store.find("user", record.get("uid"));
                store.update("user", owner.get("id"), Map.of("balance", number(owner.get("balance")) + number(record.get("cash"))));
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("state", next);
            fields.put("stateStr", STATES[next]);
            fields.put("reason", text(call.get("remarks")));
            fields.put("operator", admin.get("name"));
            fields.put("operateTime", now());
            return detail(store.update(WITHDRAWALS, record.get("id"), fields));
        });

        // Each bound distributor's balance and what has been paid out to it.
        server.route("/qytapi/finance/distributorprofit", call -> {
            Map<String, Object> admin = call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> friend : distributors(store, admin)) {
                Map<String, Object> user = store.findBy("user", "phone", friend.get("phone"));
                double paid = 0;
                for (Map<String, Object> record : store.rows(WITHDRAWALS)) {
                    if (user != null && text(user.get("id")).equals(text(record.get("uid"))) && (int) number(record.get("state")) == 1) {
                        paid += number(record.get("cash"));
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", text(friend.get("id")));
                row.put("shopId", text(friend.get("id")));
                row.put("shopName", friend.get("shopName"));
                row.put("shopIcon", friend.get("shopIcon"));
                row.put("balance", user == null ? 0 : number(user.get("balance")));
                row.put("cashWithdrawal", paid);
                rows.add(row);
            }
            return Shapes.page(call, rows);
        });
    }

    private static boolean admin(Map<String, Object> user) {
        return "2".equals(text(user.get("relateId")));
    }

    /** The admin's bound distributors. */
    private static List<Map<String, Object>> distributors(Store store, Map<String, Object> admin) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (!admin(admin)) {
            return rows;
        }
        for (Map<String, Object> friend : store.rows(TeamScoreRoutes.FRIENDS)) {
            if (text(admin.get("id")).equals(text(friend.get("uid"))) && (int) number(friend.get("teamType")) == 0
                    && TeamScoreRoutes.BOUND.equals(text(friend.get("state")))) {
                rows.add(friend);
            }
        }
        return rows;
    }

    /** The withdrawals the signed-in user sees: its own, or for an admin its distributors'. */
    private static List<Map<String, Object>> visible(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Store store = call.server.store;
        List<String> owners = new ArrayList<>();
        if (admin(user)) {
            for (Map<String, Object> friend : distributors(store, user)) {
                Map<String, Object> distributor = store.findBy("user", "phone", friend.get("phone"));
                if (distributor != null) {
                    owners.add(text(distributor.get("id")));
                }
            }
        } else {
            owners.add(text(user.get("id")));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : store.rows(WITHDRAWALS)) {
            if (owners.contains(text(record.get("uid")))) {
                rows.add(record);
            }
        }
        return rows;
    }

    private static Map<String, Object> withdrawal(ShopServer.Call call, String id) {
        for (Map<String, Object> record : visible(call)) {
            if (id.equals(text(record.get("id")))) {
                return record;
            }
        }
        throw new ShopServer.Failure("提现记录不存在");
    }

    /** A card as the finance screens read it (FxsBankCardInfo). */
    private static Map<String, Object> card(Map<String, Object> row) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", text(row.get("id")));
        card.put("bankCode", row.get("deposit"));
        card.put("bankSubname", row.get("bankName"));
        card.put("bankAddress", row.get("bankAddress") != null ? row.get("bankAddress")
                : text(row.get("province")) + text(row.get("city")) + text(row.get("area")));
        card.put("cardNo", row.get("number"));
        card.put("ownerName", row.get("bankAccount"));
        return card;
    }

    /** A withdrawal as the record lists read it (FxsCashHistoryInfo). */
    private static Map<String, Object> history(Map<String, Object> record) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", text(record.get("id")));
        row.put("amount", number(record.get("cash")));
        row.put("cardInfo", record.get("bankInfo"));
        row.put("createTime", record.get("createTime"));
        row.put("state", record.get("stateStr"));
        return row;
    }

    /** A withdrawal as its detail reads it (FxsCashHistoryDetail). */
    private static Map<String, Object> detail(Map<String, Object> record) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", text(record.get("id")));
        detail.put("amount", number(record.get("cash")));
        detail.put("bank", record.get("bankName"));
        detail.put("bankSubname", record.get("bankSubname"));
        detail.put("ownerName", record.get("account"));
        detail.put("cardNo", record.get("cardNumber"));
        detail.put("register", record.get("applicant"));
        detail.put("registerTime", record.get("createTime"));
        detail.put("state", (int) number(record.get("state")) + 1);
        detail.put("stateDis", record.get("stateStr"));
        detail.put("acceptor", record.get("operator"));
        detail.put("acceptanceTime", record.get("operateTime"));
        detail.put("remarks", record.get("reason"));
        return detail;
    }
}
