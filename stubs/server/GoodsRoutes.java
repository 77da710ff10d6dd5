// Part of the stand-in for the shop's server (see ShopServer): the goods catalogue and the shop profile.
package server;

import static server.ShopServer.empty;
import static server.ShopServer.now;
import static server.ShopServer.number;
import static server.ShopServer.text;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's goods (table "goods", shared with the stock routes: gstate "1" on the shelf, "0" off
 * it; a goods item the shop added itself starts as new (isNew "1") and pending review (state "0")
 * until the platform approves it (state "1"); isRecommend, weight, sortNum), the platform's goods
 * categories (table "platformfl": name, the kind of goods that picks the parameter template), the
 * shop's own categories (table "shopfl": name, sortOrder; sub-categories have parentId and level),
 * the reviews of goods (table "comment": productId, userName, content, commentTime), freight
 * templates ("freightspec") and the provinces they name ("province"); the shop itself (table "shop",
 * with its "other" and "legalPermit" parts), the names of address codes ("region"), the older shop
 * notices ("notice") and mall templates ("shoptemplate").
 */
final class GoodsRoutes {
    static final String SHOPS = "shop";
    /** Parameters of the goods form and the detail fields the product detail shows them under. */
    static final Map<String, String> PARAM_FIELDS = new LinkedHashMap<>();

    static {
        String[][] pairs = {{"生产日期", "productionTime"}, {"产地", "producingArea"}, {"生产许可证编号", "pcNum"},
                {"产品标准号", "psNum"}, {"规格", "spec"}, {"制作工艺", "fabricationProcess"}, {"品牌", "brand"},
                {"地区", "region"}, {"材质", "textures"}, {"包装清单", "packingList"}, {"数量单位", "quantityUnit"},
                {"烧成方式", "firingMode"}, {"成型方式", "moldingMethod"}, {"容量", "capacity"}, {"重量", "totalWeight"},
                {"保质期", "expiryTime"}, {"净含量", "wt"}, {"配料表", "ingredients"}};
        for (String[] pair : pairs) {
            PARAM_FIELDS.put(pair[0], pair[1]);
        }
    }

    private GoodsRoutes() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        // The goods list by tab: listType 0 on the shelf, 1 off it, 2 new. The older product list
        // (Volley, paged by startIndex) gives goods on the shelf, with listType 1 the recommended
        // ones and 2 the hot ones.
        server.route("/qytapi/goods/list", call -> {
            call.user();
            boolean older = call.get("startIndex") != null;
            String listType = String.valueOf(call.intParam("listType", 0));
            String name = call.get("name");
            String flId = call.get("flId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.rows("goods")) {
                boolean onShelf = "1".equals(text(row.get("gstate")));
                boolean isNew = "1".equals(text(row.get("isNew")));
                boolean keep = older
                        ? onShelf && ("1".equals(listType) ? "1".equals(text(row.get("isRecommend")))
                        : !"2".equals(listType) || "1".equals(text(row.get("isHot"))))
                        : ("0".equals(listType) ? onShelf : "1".equals(listType) ? !onShelf && !isNew : !onShelf && isNew);
                if (keep && (empty(name) || text(row.get("name")).contains(name))
                        && (empty(flId) || flId.equals(text(row.get("shopGoodsFlId"))))) {
                    rows.add(shown(store, row));
                }
            }
            // By sales (sortNumber 1), price (2), or else the recommended goods by weight and the
            // others by the time they were added; sortType 1 ascending, otherwise descending.
            String key = "1".equals(call.get("sortNumber")) ? "saleNum" : "2".equals(call.get("sortNumber")) ? "salePrice"
                    : older && "1".equals(listType) ? "weight" : null;
            Comparator<Map<String, Object>> order = key == null
                    ? Comparator.comparing(row -> text(row.get("createTime")))
                    : Comparator.comparingDouble(row -> number(row.get(key)));
            rows.sort("1".equals(call.get("sortType")) ? order : order.reversed());
            if (older) {
                call.params.put("pageIndex", call.get("startIndex"));
            }
            return Shapes.page(call, rows);
        });

        server.route("/qytapi/goods/detail", call -> {
            call.user();
            return shown(store, goods(store, call.need("id")));
        });

        server.route("/qytapi/goods/delete", call -> {
            call.user();
            Map<String, Object> goods = goods(store, call.need("id"));
            if ("1".equals(text(goods.get("gstate")))) {
                throw new ShopServer.Failure("商品在售，请先下架");
            }
            store.delete("goods", goods.get("id"));
            return new LinkedHashMap<>();
        });

        // On (state 1) or off (state 0) the shelf, by shelf ids; flId files the goods under a shop
        // category as they go on.
        server.route("/qytapi/goods/shelf", call -> {
            call.user();
            String state = call.need("state");
            if (!"0".equals(state) && !"1".equals(state)) {
                throw new ShopServer.Failure("操作类型错误");
            }
            List<Map<String, Object>> goods = shelved(store, call.need("shelfIds"));
            for (Map<String, Object> row : goods) {
                if ("1".equals(state) && "0".equals(text(row.get("state")))) {
                    throw new ShopServer.Failure(row.get("name") + " 未审核通过，不能上架");
                }
            }
            for (Map<String, Object> row : goods) {
                Map<String, Object> fields = new LinkedHashMap<>();
                fields.put("gstate", state);
                fields.put("isNew", "0");
                if ("1".equals(state) && !empty(call.get("flId"))) {
                    fields.put("shopGoodsFlId", call.get("flId"));
                }
                store.update("goods", row.get("id"), fields);
            }
            return new LinkedHashMap<>();
        });

        // The shop's page in the mall, which a shared goods links to.
        server.route("/qytapi/goods/getshareurl", call -> server.url() + "/wap/m/shop?uid=" + call.user().get("id"));

        // Adds (no id) or edits a goods item of the shop's own.
        server.route("/qytapi/goods/edit", call -> {
            call.user();
            String name = call.need("name");
            double factoryPrice = price(call.need("factoryPrice"), "请填写正确的批发价");
            double salePrice = price(call.need("newPrice"), "请填写正确的零售价");
            if (salePrice <= factoryPrice) {
                throw new ShopServer.Failure("零售价需大于批发价");
            }
            int stock = (int) price(call.need("stock"), "请填写正确的库存");
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("name", name);
            fields.put("price", factoryPrice);
            fields.put("salePrice", salePrice);
            fields.put("oldPrice", price(call.get("oldPrice") == null ? call.get("newPrice") : call.get("oldPrice"), "请填写正确的零售价"));
            fields.put("stock", stock);
            fields.put("company", call.need("company"));
            fields.put("detail", call.need("detailDescribe"));
            fields.put("falseSaleNum", call.get("falseSaleNum"));
            Map<String, Object> platform = store.find("platformfl", call.get("goodsFlId"));
            fields.put("goodsFlId", platform == null ? "" : platform.get("id"));
            fields.put("goodsFlName", platform == null ? "" : platform.get("name"));
            Map<String, Object> shopType = store.find("shopfl", call.get("shopGoodsFlId"));
            fields.put("shopGoodsFlId", shopType == null ? "" : shopType.get("id"));
            fields.put("flId", shopType == null ? "" : shopType.get("id"));
            List<String> pics = new ArrayList<>();
            for (String pic : String.valueOf(call.get("smallIcon") == null ? "" : call.get("smallIcon")).split(",")) {
                if (!pic.trim().isEmpty()) {
                    pics.add(server.url() + "/" + pic.trim());
                }
            }
            fields.put("pics", String.join(",", pics));
            fields.put("pic", pics.isEmpty() ? "" : pics.get(0));
            if (call.get("paramNames") != null) {
                String[] names = call.get("paramNames").split(",", -1);
                String[] contents = String.valueOf(call.get("paramContents")).split(",", -1);
                if (names.length != contents.length) {
                    throw new ShopServer.Failure("商品参数不完整");
                }
                List<Map<String, Object>> params = new ArrayList<>();
                for (int i = 0; i < names.length; i++) {
                    Map<String, Object> param = new LinkedHashMap<>();
                    param.put("name", names[i]);
                    param.put("content", contents[i].trim());
                    params.add(param);
                }
                fields.put("params", params);
            }
            String id = call.get("id");
            if (!empty(id)) {
                goods(store, id);
                return new LinkedHashMap<>(store.update("goods", id, fields));
            }
            fields.put("state", "0");
            fields.put("stateStr", "待审核");
            fields.put("isNew", "1");
            fields.put("gstate", "0");
            fields.put("saleNum", 0);
            fields.put("createTime", now());
            Map<String, Object> row = store.insert("goods", fields);
            store.update("goods", row.get("id"), Map.of("shelfId", row.get("id")));
            return new LinkedHashMap<>(row);
        });

        // The platform's categories; the shop's own categories, in their order.
        server.route("/qytapi/goods/getplatformfls", call -> {
            call.user();
            return store.rows("platformfl");
        });
        // The older three-level picker (Volley, by merchantId) reads the three levels as three lists.
        server.route("/qytapi/goods/getshopfls", call -> {
            if (call.get("uid") == null && call.get("loginUserType") != null) {
                Map<String, Object> levels = new LinkedHashMap<>();
                levels.put("firstType", shopTypes(store));
                levels.put("secondType", level(store, "2"));
                levels.put("thridType", level(store, "3"));
                return levels;
            }
            call.user();
            return shopTypes(store);
        });

        // Adds (no id) or renames a shop category; a new one goes last.
        server.route("/qytapi/goods/editshopfl", call -> {
            call.user();
            String name = call.need("name").trim();
            String id = call.get("id");
            for (Map<String, Object> type : store.rows("shopfl")) {
                if (name.equals(type.get("name")) && !String.valueOf(type.get("id")).equals(id)) {
                    throw new ShopServer.Failure("分类名称已存在");
                }
            }
            if (!empty(id)) {
                if (store.find("shopfl", id) == null) {
                    throw new ShopServer.Failure("分类不存在");
                }
                return new LinkedHashMap<>(store.update("shopfl", id, Map.of("name", name)));
            }
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("name", name);
            type.put("sortOrder", store.rows("shopfl").size() + 1);
            return new LinkedHashMap<>(store.insert("shopfl", type));
        });

        // Deletes a shop category; its goods stay, without a category.
        server.route("/qytapi/goods/shopfl/delete", call -> {
            call.user();
            String id = call.need("id");
            if (!store.delete("shopfl", id)) {
                throw new ShopServer.Failure("分类不存在");
            }
            for (Map<String, Object> goods : store.rows("goods")) {
                if (id.equals(text(goods.get("shopGoodsFlId")))) {
                    store.update("goods", goods.get("id"), Map.of("shopGoodsFlId", "", "flId", ""));
                }
            }
            return new LinkedHashMap<>();
        });

        // The shop categories in the order sent.
        server.route("/qytapi/goods/shopfl/batchsort", call -> {
            call.user();
            String[] ids = call.need("ids").split(",");
            for (String id : ids) {
                if (store.find("shopfl", id) == null) {
                    throw new ShopServer.Failure("分类不存在");
                }
            }
            for (int i = 0; i < ids.length; i++) {
                store.update("shopfl", ids[i], Map.of("sortOrder", i + 1));
            }
            return new LinkedHashMap<>();
        });

        // The goods on the shelf in one shop category, in their order there.
        server.route("/qytapi/goods/shelflist", call -> {
            call.user();
            String flId = call.need("flId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> goods : store.rows("goods")) {
                if (flId.equals(text(goods.get("shopGoodsFlId"))) && "1".equals(text(goods.get("gstate")))) {
                    rows.add(goods);
                }
            }
            rows.sort(Comparator.comparingDouble(row -> number(row.get("sortNum"))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> goods : rows) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("shelfId", goods.get("shelfId"));
                item.put("name", goods.get("name"));
                item.put("smallIcon", pic(goods));
                item.put("saleNum", (int) number(goods.get("saleNum")));
                item.put("oldPrice", (int) number(goods.get("oldPrice") == null ? goods.get("salePrice") : goods.get("oldPrice")));
                item.put("newPrice", (int) number(goods.get("salePrice")));
                out.add(item);
            }
            return out;
        });

        // The goods of one category in the order sent.
        server.route("/qytapi/goods/batchsort", call -> {
            call.user();
            List<Map<String, Object>> goods = shelved(store, call.need("shelfIds"));
            for (int i = 0; i < goods.size(); i++) {
                store.update("goods", goods.get(i).get("id"), Map.of("sortNum", i + 1));
            }
            return new LinkedHashMap<>();
        });

        // Recommends (isRecommend 1) or stops recommending (0) goods, by product ids.
        server.route("/qytapi/product/recommend-product", call -> {
            call.user();
            String recommend = call.need("isRecommend");
            if (!"0".equals(recommend) && !"1".equals(recommend)) {
                throw new ShopServer.Failure("操作类型错误");
            }
            for (String id : call.need("productIds").split(",")) {
                store.update("goods", goods(store, id).get("id"), Map.of("isRecommend", recommend));
            }
            return null;
        });

        // The weight a recommended goods item is ordered by.
        server.route("/qytapi/product/mod-product-weight", call -> {
            call.user();
            Map<String, Object> goods = goods(store, call.need("productId"));
            int weight;
            try {
                weight = Integer.parseInt(call.need("weight"));
            } catch (NumberFormatException e) {
                throw new ShopServer.Failure("权值需为整数");
            }
            store.update("goods", goods.get("id"), Map.of("weight", weight));
            return null;
        });

        // A goods item as the product detail shows it: pictures, prices, the rich-text detail and
        // its parameters under their detail fields.
        server.route("/qytapi/product/product-detail", call -> {
            call.user();
            Map<String, Object> goods = goods(store, call.need("productId"));
            Map<String, Object> detail = shown(store, goods);
            List<String> pics = new ArrayList<>();
            for (String pic : text(goods.get("pics")).split(",")) {
                if (!pic.isEmpty()) {
                    pics.add(pic);
                }
            }
            if (pics.isEmpty() && !pic(goods).isEmpty()) {
                pics.add(pic(goods));
            }
            detail.put("picList", pics);
            detail.put("content", text(goods.get("detail")));
            detail.put("commissionAmount", number(goods.get("salePrice")) - number(goods.get("price")));
            detail.put("quantity", (int) number(goods.get("stock")));
            if (goods.get("params") instanceof List) {
                for (Object item : (List<?>) goods.get("params")) {
                    Map<?, ?> param = (Map<?, ?>) item;
                    String field = PARAM_FIELDS.get(String.valueOf(param.get("name")));
                    if (field != null) {
                        detail.put(field, param.get("content"));
                    }
                }
            }
            return detail;
        });

        // The reviews of one goods item, newest first.
        ShopServer.Route comments = call -> {
            call.user();
            String productId = call.need("productId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> comment : store.rows("comment")) {
                if (productId.equals(text(comment.get("productId")))) {
                    rows.add(0, comment);
                }
            }
            call.params.put("pageIndex", call.get("startIndex"));
            return Shapes.page(call, rows);
        };
        server.route("/qytapi/product/list-product-comments", comments);
        server.route("/api/product/list-product-comments", comments);
        // The older path of putting suppliers' products on or off the shelf, served as the newer.
        server.route("/api/product/operation-product", call -> server.routeOf("/qytapi/product/operation-product").handle(call));

        // Whether the shop may add another goods item: the user's goodsLimit, when set, caps them.
        server.route("/qytapi/product/isExceedProductCount", call -> {
            Object limit = call.user().get("goodsLimit");
            if (limit != null && store.rows("goods").size() >= number(limit)) {
                throw new ShopServer.Failure("商品数量已达上限（" + (int) number(limit) + "件）");
            }
            return null;
        });

        // The older shop notices (table "notice": title, content, type = weight, state 0 on, 1 off),
        // served as the notice list reads them (code the title, name the text, score the weight,
        // count the id, level the merchant, remark the time and state).
        server.route("/qytapi/notice/list-notice", call -> {
            call.user();
            List<Map<String, Object>> rows = new ArrayList<>(store.rows("notice"));
            rows.sort(Comparator.comparingDouble((Map<String, Object> row) -> number(row.get("type"))).reversed());
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("count", (int) number(row.get("id")));
                item.put("code", row.get("title"));
                item.put("name", row.get("content"));
                item.put("score", (int) number(row.get("type")));
                item.put("level", (int) number(row.get("merchantId")));
                item.put("remark", text(row.get("createTime")) + ("1".equals(text(row.get("state"))) ? " 已停用" : " 启用中"));
                shown.add(item);
            }
            call.params.put("pageIndex", call.get("startIndex"));
            return Shapes.page(call, shown);
        });
        ShopServer.Route saveNotice = call -> {
            call.user();
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("title", call.need("title"));
            fields.put("content", call.need("content"));
            try {
                fields.put("type", Integer.parseInt(call.need("type")));
            } catch (NumberFormatException e) {
                throw new ShopServer.Failure("权重需为整数");
            }
            String id = call.get("id");
            if (!empty(id)) {
                if (store.update("notice", id, fields) == null) {
                    throw new ShopServer.Failure("公告不存在");
                }
                return null;
            }
            fields.put("merchantId", call.get("merchantId"));
            fields.put("state", "0");
            fields.put("createTime", now());
            store.insert("notice", fields);
            return null;
        };
        server.route("/qytapi/notice/nom-notice", saveNotice);
        server.route("/api/notice/nom-notice", saveNotice);
        server.route("/qytapi/notice/operation-notice", call -> {
            call.user();
            String state = call.need("state");
            if (!"0".equals(state) && !"1".equals(state)) {
                throw new ShopServer.Failure("操作类型错误");
            }
            if (store.update("notice", call.need("id"), Map.of("state", state)) == null) {
                throw new ShopServer.Failure("公告不存在");
            }
            return null;
        });
        server.route("/qytapi/notice/del-notice", call -> {
            call.user();
            if (!store.delete("notice", call.need("id"))) {
                throw new ShopServer.Failure("公告不存在");
            }
            return null;
        });

        // The older photo and licence screens read the pictures beside the envelope (enabled, tags).
        server.route("/api/merchant/get-merchantPic", call -> pictures(part(myShop(call), "other").get("photos")));
        server.route("/qytapi/merchant/get-merchantOpenPic", call -> pictures(part(myShop(call), "legalPermit").get("businessLicense")));

        // The mall templates (table "shoptemplate": pic) and the one the shop uses (its style).
        server.route("/qytapi/merchant/get-merchant-template", call -> {
            List<Object> pics = new ArrayList<>();
            for (Map<String, Object> template : store.rows("shoptemplate")) {
                pics.add(template.get("pic"));
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("list", pics);
            return list;
        });
        server.route("/qytapi/merchant/set-merchant-template", call -> {
            Map<String, Object> shop = myShop(call);
            int style = call.intParam("style", -1);
            if (style < 0 || style >= store.rows("shoptemplate").size()) {
                throw new ShopServer.Failure("模板不存在");
            }
            store.update(SHOPS, shop.get("id"), Map.of("style", style));
            return null;
        });

        // Freight templates (table "freightspec": name, the default rule, and fsiList, the rules
        // of chosen provinces); the provinces they can name (table "province": token, its name).
        server.route("/freightSpec/list-freightSpec", call -> {
            call.user();
            call.params.put("pageIndex", call.get("startIndex"));
            return Shapes.page(call, store.rows("freightspec"));
        });
        server.route("/freightSpec/del-freightSpec", call -> {
            call.user();
            if (!store.delete("freightspec", call.need("id"))) {
                throw new ShopServer.Failure("运费模版不存在");
            }
            return null;
        });
        server.route("/shopapi/freightSpec/list-province", call -> {
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("list", store.rows("province"));
            return list;
        });
        // Whether a template may take the name: true when no template has it yet.
        server.route("/shopapi/freightSpec/isExist", call -> {
            String name = call.need("name").trim();
            return store.findBy("freightspec", "name", name) == null;
        });
        server.route("/shopapi/freightSpec/addOrUpdate-freightSpec", call -> {
            call.user();
            Map<String, Object> model;
            try {
                model = ShopServer.GSON.fromJson(call.need("data"), Map.class);
            } catch (RuntimeException e) {
                throw new ShopServer.Failure("模版数据有误");
            }
            if (model == null || empty(text(model.get("name")))) {
                throw new ShopServer.Failure("模板名称不能为空");
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            for (String key : new String[]{"name", "defaultStartCount", "defaultStartFreight", "defaultEveryCount",
                    "defaultEveryFreight", "freeDelivery", "sourceId", "sourceIdType", "fsiList"}) {
                if (model.containsKey(key)) {
                    fields.put(key, model.get(key));
                }
            }
            for (String key : new String[]{"defaultStartCount", "defaultStartFreight", "defaultEveryCount", "defaultEveryFreight"}) {
                if (number(fields.get(key)) < 0) {
                    throw new ShopServer.Failure("运费和件数不能小于0");
                }
            }
            String id = call.get("id");
            if (!empty(id)) {
                if (store.update("freightspec", id, fields) == null) {
                    throw new ShopServer.Failure("运费模版不存在");
                }
            } else {
                fields.put("createTime", now());
                store.insert("freightspec", fields);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("list", store.rows("freightspec"));
            return list;
        });

        // The signed-in user's shop (table "shop", the home feed's shop card too: the entity
        // fields, with "other" holding notice, introduction and photos and "legalPermit" the
        // owner and licence), as the shop screens read it.
        server.route("/qytapi/shop/cdmddetail", call -> {
            Map<String, Object> shop = store.findBy(SHOPS, "authUserId", call.need("uid"));
            if (shop == null) {
                throw new ShopServer.Failure("店铺不存在");
            }
            return shopMsg(server, shop);
        });

        // Saves the shop's profile: the fields sent replace those held; without shId a new shop
        // is opened for the user, to be reviewed.
        server.route("/qytapi/shanghu/new/submit", call -> {
            Map<String, Object> user = call.user();
            String shId = call.get("shId");
            Map<String, Object> shop;
            if (!empty(shId)) {
                shop = store.findBy(SHOPS, "shId", shId);
                if (shop == null || !String.valueOf(user.get("id")).equals(text(shop.get("authUserId")))) {
                    throw new ShopServer.Failure("店铺不存在");
                }
            } else {
                if (store.findBy(SHOPS, "authUserId", user.get("id")) != null) {
                    throw new ShopServer.Failure("您已经开过店铺了");
                }
                Map<String, Object> fields = new LinkedHashMap<>();
                fields.put("authUserId", user.get("id"));
                fields.put("state", "0");
                fields.put("createTime", now());
                shop = store.insert(SHOPS, fields);
                store.update(SHOPS, shop.get("id"), Map.of("shId", shop.get("id")));
            }
            if (call.params.containsKey("shopName") && empty(call.get("shopName"))) {
                throw new ShopServer.Failure("店铺名不能为空");
            }
            Map<String, Object> entity = new LinkedHashMap<>();
            copy(call, "shopName", entity, "name");
            for (String key : new String[]{"icon", "phone", "address", "addressCode"}) {
                copy(call, key, entity, key);
            }
            if (entity.containsKey("addressCode")) {
                entity.put("addressCodeDisplay", region(store, text(entity.get("addressCode"))));
            }
            Map<String, Object> other = part(shop, "other");
            for (String key : new String[]{"notice", "briefIntroduction", "photos"}) {
                copy(call, key, other, key);
            }
            Map<String, Object> legal = part(shop, "legalPermit");
            for (String key : new String[]{"legalPerson", "legalPhone", "companyName", "businessLicense",
                    "idCardHead", "idCardBack", "idCardNumber"}) {
                copy(call, key, legal, key);
            }
            entity.put("other", other);
            entity.put("legalPermit", legal);
            return shopMsg(server, store.update(SHOPS, shop.get("id"), entity));
        });
    }

    static Map<String, Object> myShop(ShopServer.Call call) {
        Map<String, Object> shop = call.server.store.findBy(SHOPS, "authUserId", call.user().get("id"));
        if (shop == null) {
            throw new ShopServer.Failure("店铺不存在");
        }
        return shop;
    }

    /** Comma-joined pictures as the older screens read them: enabled, and the pictures as tags. */
    static ShopServer.Beside pictures(Object joined) {
        List<String> tags = new ArrayList<>();
        for (String pic : text(joined).split(",")) {
            if (!pic.trim().isEmpty()) {
                tags.add(pic.trim());
            }
        }
        ShopServer.Beside beside = new ShopServer.Beside();
        beside.put("enabled", !tags.isEmpty());
        beside.put("tags", tags);
        return beside;
    }

    /** The shop as ShopMsg reads it: entity, other and legalPermit, every text there at least "". */
    static Map<String, Object> shopMsg(ShopServer server, Map<String, Object> shop) {
        Map<String, Object> entity = new LinkedHashMap<>(shop);
        entity.remove("other");
        entity.remove("legalPermit");
        for (String key : new String[]{"shId", "name", "icon", "phone", "address", "addressCode", "addressCodeDisplay"}) {
            entity.put(key, text(entity.get(key)));
        }
        Map<String, Object> other = part(shop, "other");
        for (String key : new String[]{"notice", "briefIntroduction", "photos"}) {
            other.put(key, text(other.get(key)));
        }
        Map<String, Object> legal = part(shop, "legalPermit");
        for (String key : new String[]{"legalPerson", "legalPhone", "companyName", "businessLicense"}) {
            legal.put(key, text(legal.get(key)));
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("entity", entity);
        msg.put("other", other);
        msg.put("legalPermit", legal);
        msg.put("qrcodePath", AccountRoutes.qrCode(server, server.url() + "/wap/m/shop?uid=" + shop.get("authUserId")));
        return msg;
    }

    /** A copy of one of the shop's parts ("other", "legalPermit"), empty when it has none. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> part(Map<String, Object> shop, String name) {
        Object part = shop.get(name);
        return part instanceof Map ? new LinkedHashMap<>((Map<String, Object>) part) : new LinkedHashMap<>();
    }

    static void copy(ShopServer.Call call, String from, Map<String, Object> into, String to) {
        if (call.params.containsKey(from)) {
            into.put(to, call.get(from));
        }
    }

    /** The names of the regions of an address code ("11,1101,110101"), from table "region". */
    static String region(Store store, String code) {
        List<String> names = new ArrayList<>();
        for (String part : code.split(",")) {
            Map<String, Object> region = store.find("region", part.trim());
            names.add(region == null ? part.trim() : text(region.get("name")));
        }
        return String.join(",", names);
    }

    /** A goods row as the lists read it: its shelf state, picture and the older list's names. */
    static Map<String, Object> shown(Store store, Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        out.put("shelfState", text(row.get("gstate")));
        out.put("pic", pic(row));
        out.put("thumbnailStr", pic(row));
        out.put("merchantSaleCount", (int) number(row.get("saleNum")));
        out.put("sales", (int) number(row.get("saleNum")));
        out.put("stock", (int) number(row.get("stock")));
        out.put("merchantQuantity", (int) number(row.get("stock")));
        out.putIfAbsent("isRecommend", 0);
        out.putIfAbsent("weight", 0);
        out.putIfAbsent("state", "1");
        Map<String, Object> type = store.find("shopfl", row.get("shopGoodsFlId"));
        out.put("shopGoodsFlName", type == null ? "" : type.get("name"));
        out.put("flId", type == null ? "" : type.get("id"));
        return out;
    }

    static Map<String, Object> goods(Store store, String id) {
        Map<String, Object> goods = store.find("goods", id);
        if (goods == null) {
            throw new ShopServer.Failure("商品不存在");
        }
        return goods;
    }

    /** The goods named by a comma-joined list of shelf ids, all of which must exist. */
    static List<Map<String, Object>> shelved(Store store, String shelfIds) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (String shelfId : shelfIds.split(",")) {
            Map<String, Object> row = store.findBy("goods", "shelfId", shelfId.trim());
            if (row == null) {
                throw new ShopServer.Failure("商品不存在");
            }
            goods.add(row);
        }
        return goods;
    }

    /**
     * The shop's categories in their order, each with its sub-categories (secondTypewList) and
     * theirs (thirdTypeList); a sub-category is a row with a parentId and level 2 or 3.
     */
    static List<Map<String, Object>> shopTypes(Store store) {
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> type : store.rows("shopfl")) {
            if (empty(text(type.get("parentId")))) {
                Map<String, Object> first = new LinkedHashMap<>(type);
                List<Map<String, Object>> seconds = children(store, type.get("id"));
                for (Map<String, Object> second : seconds) {
                    second.put("thirdTypeList", children(store, second.get("id")));
                }
                first.put("secondTypewList", seconds);
                types.add(first);
            }
        }
        types.sort(Comparator.comparingDouble(type -> number(type.get("sortOrder"))));
        return types;
    }

    static List<Map<String, Object>> children(Store store, Object parentId) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (Map<String, Object> type : store.rows("shopfl")) {
            if (String.valueOf(parentId).equals(text(type.get("parentId")))) {
                children.add(new LinkedHashMap<>(type));
            }
        }
        return children;
    }

    static List<Map<String, Object>> level(Store store, String level) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> type : store.rows("shopfl")) {
            if (level.equals(text(type.get("level")))) {
                rows.add(type);
            }
        }
        return rows;
    }

    static String pic(Map<String, Object> row) {
        String pic = text(row.get("pic"));
        return pic.isEmpty() ? text(row.get("img")) : pic;
    }

    static double price(String value, String message) {
        try {
            double price = Double.parseDouble(value.trim());
            if (price < 0) {
                throw new ShopServer.Failure(message);
            }
            return price;
        } catch (NumberFormatException | NullPointerException e) {
            throw new ShopServer.Failure(message);
        }
    }
}
