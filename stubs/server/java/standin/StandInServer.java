/*
 * Stand-in for the StockLotsDaily backend server. The app reaches its backend only through
 * com.peltenia.stocklotsdaily.PostApi (Retrofit, POST, form fields or multipart), and that server
 * can't be had. This one answers every PostApi path, written from the app's callers, on the JDK's
 * own HTTP server and Gson, listening on 127.0.0.1 only.
 *
 * State lives in memory. Countries, states, cities, the category tree, the "deals in" categories,
 * the three pages and the home banners are read at start from stubs/server/seed.json (relative to
 * the working directory) or from the file named by the system property standin.seed. Users,
 * brands, products and notifications come only from the app's own calls.
 *
 * Every answer is HTTP 200 with JSON. Uploaded images and generated banner images are served under
 * /images/; the image URL prefixes in the answers are built from the Host the request came to.
 * Times are written as "yyyy-MM-dd HH:mm:ss".
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** Products per home page. */
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] USER_TYPE_NAMES = {"", "Retailer", "Wholesaler", "Manufacturer"};

    // ---- seeded data ----
    private final Map<String, Node> countries = new LinkedHashMap<>();
    private final Map<String, Node> states = new LinkedHashMap<>();
    private final Map<String, Node> cities = new LinkedHashMap<>();
    /** Category ids are unique over all three levels, so a filter id of any level is unambiguous. */
    private final Map<String, Node> categories = new LinkedHashMap<>();
    private final List<Node> topCategories = new ArrayList<>();
    private final List<Node> dealsIn = new ArrayList<>();
    private final Map<String, JsonObject> pages = new HashMap<>();
    private final List<String> banners = new ArrayList<>();

    // ---- state made by the app's calls ----
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Brand> brands = new LinkedHashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    /** Forgot-password OTP to the unique_id of its account. */
    private final Map<Integer, String> resetOtps = new HashMap<>();
    /** "kind/name" to bytes, served under /images/kind/name. */
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private int nextUser = 1001, nextBrand = 1, nextProduct = 1, nextImage = 1;
    private final Random random = new Random();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private HttpServer http;
    private ExecutorService pool;

    private StandInServer(JsonObject seed) {
        int nextCategoryId = 1;
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            Node country = add(countries, String.valueOf(countries.size() + 1), str(c, "name"), null);
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("states")) {
                Node state = add(states, String.valueOf(states.size() + 1), str(s, "name"), country);
                for (JsonElement city : s.getAsJsonObject().getAsJsonArray("cities")) {
                    add(cities, String.valueOf(cities.size() + 1), city.getAsString(), state);
                }
            }
        }
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            Node top = add(categories, String.valueOf(nextCategoryId++), str(c, "name"), null);
            topCategories.add(top);
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subcategories")) {
                Node sub = add(categories, String.valueOf(nextCategoryId++), str(s, "name"), top);
                for (JsonElement ss : s.getAsJsonObject().getAsJsonArray("sub_subcategories")) {
                    add(categories, String.valueOf(nextCategoryId++), ss.getAsString(), sub);
                }
            }
        }
        for (JsonElement d : seed.getAsJsonArray("deals_in")) {
            dealsIn.add(new Node(String.valueOf(dealsIn.size() + 1), d.getAsString(), null));
        }
        for (Map.Entry<String, JsonElement> p : seed.getAsJsonObject("pages").entrySet()) {
            pages.put(p.getKey(), p.getValue().getAsJsonObject());
        }
        for (JsonElement b : seed.getAsJsonArray("banners")) {
            String name = str(b, "image");
            banners.add(name);
            images.put("banners/" + name, solidPng(str(b, "color")));
        }
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts a server on 127.0.0.1:port (0 = any free port), seeded from the seed file. */
    public static StandInServer start(int port) {
        String file = System.getProperty("standin.seed", "stubs/server/seed.json");
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            StandInServer server = new StandInServer(JsonParser.parseString(text).getAsJsonObject());
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            });
            server.http.setExecutor(server.pool);
            server.http.createContext("/", server::handle);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server: cannot start (seed " + file + ")", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StockLotsDaily stand-in server at " + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                byte[] image = images.get(path.substring("/images/".length()));
                if (image == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    send(ex, path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg", image);
                }
                return;
            }
            Object answer;
            try {
                Req r = new Req(ex);
                synchronized (this) {
                    answer = route(path.replaceAll("^/+|/+$", ""), r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                answer = obj("status", "error", "msg", "Server error: " + e, "data", obj("msg", "Server error: " + e));
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, Req r) {
        switch (path) {
            case "front": return front(r);
            case "pages": return page(r);
            case "user/register": return register(r);
            case "user/checkGSTIN": return checkGstin(r);
            case "user/login": return login(r);
            case "user/editProfile": return editProfile(r);
            case "user/forgot_password": return forgotPassword(r);
            case "user/set_password": return setPassword(r);
            case "brand": return sellerBrands(r);
            case "brand/addBrand": return r.multipart ? saveBrand(r) : linkBrands(r);
            case "brand/delete_brand": return deleteBrand(r);
            case "brand/buyer_brands": return buyerBrands(r);
            case "brand/make_brand_like": return likeBrand(r);
            case "brand/get_product_by_brand": return brandProducts(r);
            case "manufacturer/buyer_manufacturer": return sellerList(r, "3");
            case "wholeseller/buyer_wholeseller": return sellerList(r, "2");
            case "manufacturer/make_manufacture_like": return likeSeller(r, "3");
            case "wholeseller/make_wholeseller_like": return likeSeller(r, "2");
            case "manufacturer/get_product_through_manufacturer": return sellerShop(r, "3");
            case "wholeseller/get_product_through_wholeseller": return sellerShop(r, "2");
            case "products/add_product": return r.multipart ? saveProduct(r) : categoryLevel(r);
            case "products/get_product_by_seller": return storeProducts(r);
            case "products/product_detail": return productDetail(r);
            case "products/deletePost": return deleteProduct(r);
            case "products/get_data_by_sub_subcat": return categoryProducts(r);
            case "products/getStocklist": return stockList(r);
            case "notification/getNotification": return notifications(r);
            default: return obj("status", "error", "msg", "Unknown path: " + path);
        }
    }

    // ---------------------------------------------------------------- front/ and pages/

    private Object front(Req r) {
        if (r.has("category_id") || r.has("subcategory_id")) {
            boolean sub = r.has("category_id");
            Node parent = categories.get(sub ? r.f("category_id") : r.f("subcategory_id"));
            List<Node> children = parent != null && parent.level() == (sub ? 0 : 1) ? parent.children : Collections.<Node>emptyList();
            return obj("status", children.isEmpty() ? "error" : "success",
                    "msg", children.isEmpty() ? "No category found" : "Categories found",
                    sub ? "subCategory" : "sub_subCategory", categoryList(children));
        }
        int page = Math.max(0, toInt(r.f("page")));
        List<Product> found = available(p -> p.inCategory(r.f("cat3")));
        int from = Math.min(found.size(), page * PAGE_SIZE);
        List<Object> cards = new ArrayList<>();
        for (Product p : found.subList(from, Math.min(found.size(), from + PAGE_SIZE))) {
            cards.add(obj("id", p.id, "title", p.title, "wholesale_price", p.wholesalePrice,
                    "image", p.mainImage(), "created_time", p.createdAt));
        }
        List<Object> bannerList = new ArrayList<>();
        for (String b : banners) {
            bannerList.add(obj("image", b));
        }
        boolean pastEnd = page > 0 && cards.isEmpty();
        return obj("status", pastEnd ? "error" : "success",
                "msg", pastEnd ? "No more products" : cards.isEmpty() ? "No record found" : "Products found",
                "banners", bannerList, "image_url_for_banner", r.base + "images/banners/",
                "product", cards, "image_url_for_product", r.base + "images/products/",
                "main_category", categoryList(topCategories));
    }

    private Object page(Req r) {
        JsonObject p = pages.get(r.f("page_id"));
        if (p == null) {
            return obj("status", "error", "msg", "Page not found", "price", "");
        }
        return obj("status", "success", "price", str(p, "price"),
                "data", obj("id", r.f("page_id"), "page_name", str(p, "page_name"), "page_description", str(p, "page_description")));
    }

    // ---------------------------------------------------------------- accounts

    private Object register(Req r) {
        String action = r.f("action");
        if (action.equals("otp_validate")) {
            String mobileError = mobileError(r.f("mobile_no"), null), emailError = emailError(r.f("email"), null);
            if (!mobileError.isEmpty() || !emailError.isEmpty()) {
                return obj("status", "error", "error", obj("mobile_no", mobileError, "email", emailError));
            }
            int otp = 100000 + random.nextInt(900000);
            return obj("status", "success", "data", obj("otp", otp, "msg", "Your OTP is " + otp));
        }
        if (action.equals("register_begin")) {
            Map<String, Object> e = errors("owner_name", "firm_name", "gstin", "address1", "country", "state", "city",
                    "pincode", "deals_in", "mobile_no", "email", "password", "passconf", "register_me_as");
            if (r.f("owner_name").isEmpty()) e.put("owner_name", "Please enter owner name");
            firmErrors(e, r, null);
            e.put("mobile_no", mobileError(r.f("mobile_no"), null));
            e.put("email", emailError(r.f("email"), null));
            if (r.f("password").length() < 5) e.put("password", "Password must be at least 5 characters");
            if (!r.f("passconf").equals(r.f("password"))) e.put("passconf", "Password and confirm password do not match");
            if (!Arrays.asList("1", "2", "3").contains(r.f("register_me_as"))) e.put("register_me_as", "Please select register me as");
            if (hasError(e)) {
                return obj("status", "error", "data", obj("msg", "Please correct the errors", "errors", e));
            }
            User u = new User("SLD" + nextUser++, r.f("register_me_as"));
            u.ownerName = r.f("owner_name");
            u.password = r.f("password");
            fillProfile(u, r, "mobile_no");
            users.put(u.id, u);
            addNotification(u, "Welcome to Stocklots Daily", "Your " + USER_TYPE_NAMES[u.typeNumber()].toLowerCase()
                    + " account for " + u.firmName + " has been created.");
            if (u.isSeller()) {
                for (User buyer : usersOfType("1")) {
                    addNotification(buyer, "New " + USER_TYPE_NAMES[u.typeNumber()].toLowerCase() + " joined",
                            u.firmName + " of " + name(cities, u.city) + " has joined Stocklots Daily.");
                }
            }
            return obj("status", "success", "data", obj("msg", "Registration successful. Please login with your mobile number and password."));
        }
        if (!action.isEmpty()) {
            return obj("status", "error", "msg", "Invalid action");
        }
        if (r.has("state_id")) {
            Node state = states.get(r.f("state_id"));
            boolean ok = state != null && (r.f("country_id").isEmpty() || state.parent.id.equals(r.f("country_id")));
            return obj("status", "success", "city", placeList(ok ? state.children : Collections.<Node>emptyList(), "city_id"));
        }
        if (r.has("country_id")) {
            Node country = countries.get(r.f("country_id"));
            return obj("status", "success", "state", placeList(country != null ? country.children : Collections.<Node>emptyList(), "state_id"));
        }
        // CountryRes and DealsIn send the same empty request, so both lists go together.
        return obj("status", "success", "country", placeList(new ArrayList<>(countries.values()), "country_id"),
                "category", categoryList(dealsIn));
    }

    private Object checkGstin(Req r) {
        if (!r.f("action").equals("check_gstin")) {
            return obj("error", "true", "msg", "Invalid action");
        }
        String error = gstinError(r.f("gstin"), null);
        return obj("error", error.isEmpty() ? "false" : "true", "msg", error.isEmpty() ? "GSTIN verified" : error);
    }

    private Object login(Req r) {
        User u = userByMobile(r.f("mobile_number"));
        String mobileError = r.f("mobile_number").isEmpty() ? "Please enter mobile number"
                : u == null ? "This mobile number is not registered" : "";
        String passwordError = mobileError.isEmpty() && !u.password.equals(r.f("password")) ? "Incorrect password" : "";
        if (!mobileError.isEmpty() || !passwordError.isEmpty()) {
            return obj("status", "error", "data", obj("msg", "Login failed",
                    "errors", obj("mobile_number", mobileError, "password", passwordError)));
        }
        return obj("status", "success", "data", obj("msg", "Login successful", "user_data", userData(u),
                "image_url_for_profile", r.base + "images/profiles/", "user_type_name", USER_TYPE_NAMES[u.typeNumber()]));
    }

    private Object editProfile(Req r) {
        User u = users.get(r.f("id"));
        String action = r.f("action");
        if (u != null && action.equals("change_pwd")) {
            String oldError = u.password.equals(r.f("old_pass")) ? "" : "Old password is incorrect";
            String msg = !oldError.isEmpty() ? oldError
                    : r.f("new_pass").length() < 5 ? "New password must be at least 5 characters"
                    : !r.f("new_pass").equals(r.f("conf_pass")) ? "New password and confirm password do not match" : "";
            if (!msg.isEmpty()) {
                return obj("status", "error", "msg", msg, "data", obj("old_pass", oldError));
            }
            u.password = r.f("new_pass");
            addNotification(u, "Password changed", "The password of your account was changed from your profile.");
            return obj("status", "success", "msg", "Password changed successfully", "data", obj("old_pass", ""));
        }
        Map<String, Object> e = errors("firm_name", "gstin", "address1", "country", "state", "city", "pincode",
                "deals_in", "mobile", "cc", "email");
        if (u == null || !action.equals("update")) {
            return obj("status", "error", "msg", u == null ? "User not found" : "Invalid action",
                    "data", obj("msg", u == null ? "User not found" : "Invalid action", "errors", e, "old_pass", ""));
        }
        firmErrors(e, r, u);
        e.put("mobile", mobileError(r.f("mobile"), u));
        e.put("email", emailError(r.f("email"), u));
        if (!r.f("cc").matches("[0-9+ ,-]*")) e.put("cc", "Please enter valid customer care numbers, separated by commas");
        byte[] image = null;
        if (!r.f("owner_image").isEmpty()) {
            try {
                image = Base64.getMimeDecoder().decode(r.f("owner_image"));
            } catch (IllegalArgumentException bad) {
                image = new byte[0];
            }
        }
        boolean badImage = image != null && imageExtension(image) == null;
        if (hasError(e) || badImage) {
            String msg = badImage ? "Profile image is not a valid image" : "Please correct the errors";
            return obj("status", "error", "data", obj("msg", msg, "errors", e));
        }
        fillProfile(u, r, "mobile");
        u.cc = r.f("cc");
        if (image != null) {
            images.remove("profiles/" + u.ownerImage);
            u.ownerImage = storeImage("profiles", u.id + "_", image);
        }
        return obj("status", "success", "data", obj("msg", "Profile updated successfully", "user_data", userData(u),
                "image_url_for_profile", r.base + "images/profiles/", "errors", e));
    }

    private Object forgotPassword(Req r) {
        User u = r.f("action").equals("forgot") ? userByEmail(r.f("email")) : null;
        if (u == null) {
            return obj("status", "error", "data", obj("msg", r.f("action").equals("forgot")
                    ? "This email is not registered" : "Invalid action", "otp", 0));
        }
        resetOtps.values().remove(u.id);
        int otp;
        do {
            otp = 100000 + random.nextInt(900000);
        } while (resetOtps.containsKey(otp));
        resetOtps.put(otp, u.id);
        return obj("status", "OTP Generated", "data", obj("otp", otp, "msg", "Your OTP is " + otp + ". Use it to set a new password for " + u.email + "."));
    }

    private Object setPassword(Req r) {
        String userId = r.f("action").equals("reset_pass") && r.f("otp").matches("[0-9]{1,9}") ? resetOtps.get(Integer.parseInt(r.f("otp"))) : null;
        String otpError = userId == null ? "Invalid OTP" : "";
        String passwordError = r.f("password").length() < 5 ? "Password must be at least 5 characters" : "";
        if (!otpError.isEmpty() || !passwordError.isEmpty()) {
            return obj("status", "error", "data", obj("msg", "Password not changed", "errors", obj("password", passwordError, "otp", otpError)));
        }
        resetOtps.remove(Integer.parseInt(r.f("otp")));
        User u = users.get(userId);
        u.password = r.f("password");
        addNotification(u, "Password reset", "The password of your account was reset with an OTP.");
        return obj("status", "success", "data", obj("msg", "Your password has been changed. Please login with the new password.",
                "errors", obj("password", "", "otp", "")));
    }

    // ---------------------------------------------------------------- brands

    private Object sellerBrands(Req r) {
        User u = users.get(r.f("unique_id"));
        String action = r.f("action");
        List<Brand> found = new ArrayList<>();
        if (u != null) {
            for (Brand b : brands.values()) {
                boolean linked = u.brandIds.contains(b.id);
                if (action.equals("selected") ? linked : action.equals("not_selected") ? !linked
                        : action.equals("brand_by_product") && !products(p -> p.sellerId.equals(u.id) && p.brandId.equals(b.id)).isEmpty()) {
                    found.add(b);
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Brand b : found) {
            list.add(obj("id", b.id, "unique_id", b.ownerId, "brand_name", b.name, "image", b.image));
        }
        String msg = u == null ? "User not found" : !found.isEmpty() ? "Brands found"
                : action.equals("selected") ? "No brand added yet" : action.equals("not_selected") ? "No other brand available"
                : action.equals("brand_by_product") ? "No branded product in this store" : "Invalid action";
        return obj("status", found.isEmpty() ? "error" : "success", "msg", msg,
                "image_url_for_brand", r.base + "images/brands/", "get_brand", list);
    }

    /** Form existBrand: links existing brands (ids in "name", comma-separated) to the seller. */
    private Object linkBrands(Req r) {
        User u = users.get(r.f("unique_id"));
        if (!r.f("action").equals("existBrand") || u == null || !u.isSeller()) {
            return result(false, u == null || !u.isSeller() ? "Please login as a seller" : "Invalid action");
        }
        int linked = 0;
        for (String id : r.f("name").split(",")) {
            if (brands.containsKey(id.trim()) && u.brandIds.add(id.trim())) {
                linked++;
            }
        }
        return linked == 0 ? result(false, "Please select brand from the list")
                : result(true, linked + (linked == 1 ? " brand" : " brands") + " added to your list");
    }

    /** Multipart addBrand (unique_id = seller) or editBrand (unique_id = brand id). */
    private Object saveBrand(Req r) {
        String action = r.f("action"), name = r.f("name");
        boolean add = action.equals("addBrand");
        User seller = add ? users.get(r.f("unique_id")) : null;
        Brand brand = add ? null : brands.get(r.f("unique_id"));
        Upload image = r.files.isEmpty() ? null : r.files.get(0);
        if (!add && !action.equals("editBrand")) return result(false, "Invalid action");
        if (add ? seller == null || !seller.isSeller() : brand == null) return result(false, add ? "Please login as a seller" : "Brand not found");
        if (name.isEmpty()) return result(false, "Please enter brand name");
        for (Brand b : brands.values()) {
            if (b != brand && b.name.equalsIgnoreCase(name)) {
                return result(false, "Brand " + b.name + " already exists, please select it from the list");
            }
        }
        if (image == null || imageExtension(image.bytes) == null) return result(false, "Please select brand image");
        if (add) {
            brand = new Brand(String.valueOf(nextBrand++), seller.id);
            brands.put(brand.id, brand);
            seller.brandIds.add(brand.id);
        } else {
            images.remove("brands/" + brand.image);
        }
        brand.name = name;
        brand.image = storeImage("brands", "brand" + brand.id + "_", image.bytes);
        return result(true, add ? "Brand " + name + " added successfully" : "Brand " + name + " updated successfully");
    }

    private Object deleteBrand(Req r) {
        User u = users.get(r.f("unique_id"));
        Brand b = brands.get(r.f("id"));
        if (u == null || b == null || !u.brandIds.remove(b.id)) {
            return result(false, "Brand not found in your list");
        }
        return result(true, "Brand " + b.name + " removed from your list");
    }

    private Object buyerBrands(Req r) {
        String type = r.f("type"), likes = likesOfType(type);
        List<Object> list = new ArrayList<>();
        if (likes != null) {
            for (Brand b : brands.values()) {
                if (b.likes.equals(likes) && (isAll(r.f("cat3")) || !available(p -> p.brandId.equals(b.id) && p.inCategory(r.f("cat3"))).isEmpty())) {
                    list.add(obj("id", b.id, "unique_id", b.ownerId, "brand_name", b.name, "image", b.image));
                }
            }
        }
        return obj("status", likes == null ? "error" : "success", "data", obj("msg", likes == null ? "Invalid type" : capital(type) + " Brands",
                "image_url_for_brand", r.base + "images/brands/", "brands", list));
    }

    private Object likeBrand(Req r) {
        Brand b = brands.get(r.f("brand_id"));
        if (b == null || !b.ownerId.equals(r.f("unique_id"))) {
            return result(false, "Brand not found");
        }
        String before = b.likes;
        String after = likesOfChange(r.f("change_likes"));
        if (after == null) {
            return result(false, "Invalid choice");
        }
        b.likes = after;
        return result(true, likeMessage(b.name, before, after));
    }

    private Object brandProducts(Req r) {
        Brand b = r.f("type").equals("brand_id") ? brands.get(r.f("id")) : null;
        if (b == null) {
            return productList(r, Collections.<Product>emptyList(), Collections.<User>emptyList(), "Brand not found");
        }
        List<Product> found = available(p -> p.brandId.equals(b.id));
        Set<User> dealers = new LinkedHashSet<>();
        for (User u : users.values()) {
            if (u.brandIds.contains(b.id)) dealers.add(u);
        }
        for (Product p : found) {
            dealers.add(users.get(p.sellerId));
        }
        return productList(r, found, new ArrayList<>(dealers), "No product found for " + b.name);
    }

    // ---------------------------------------------------------------- manufacturers and wholesellers

    private Object sellerList(Req r, String userType) {
        String label = sellerLabel(userType);
        String type = r.f("type"), likes = likesOfType(type);
        List<Object> list = new ArrayList<>();
        for (User u : likes == null ? Collections.<User>emptyList() : usersOfType(userType)) {
            if (u.likes.equals(likes) && (isAll(r.f("cat_id")) || !available(p -> p.sellerId.equals(u.id) && p.inCategory(r.f("cat_id"))).isEmpty())) {
                list.add(obj("uniq_id", u.id, "firm_name", u.firmName, "address1", u.address1, "address2", u.address2,
                        "address3", u.address3, "city_name", name(cities, u.city), "state_name", name(states, u.state),
                        "country_name", name(countries, u.country), "dealsIn", u.dealsIn, "customer_care_no", u.cc));
            }
        }
        String msg = likes == null ? "Invalid type" : (list.isEmpty() ? "No " + type + " " + label + " found" : capital(type) + " " + label);
        return obj("status", list.isEmpty() ? "error" : "success", "data", obj("msg", msg, "list", list));
    }

    private Object likeSeller(Req r, String userType) {
        User u = users.get(r.f("unique_id"));
        if (u == null || !u.type.equals(userType)) {
            return result(false, sellerLabel(userType) + " not found");
        }
        String after = likesOfChange(r.f("change_likes"));
        if (after == null) {
            return result(false, "Invalid choice");
        }
        String before = u.likes;
        u.likes = after;
        return result(true, likeMessage(u.firmName, before, after));
    }

    /** The word these endpoints use for a seller of the type ("3" manufacturer, "2" wholeseller). */
    private static String sellerLabel(String userType) {
        return userType.equals("3") ? "Manufacturer" : "Wholeseller";
    }

    private Object sellerShop(Req r, String userType) {
        User u = users.get(r.f("id"));
        if (u == null || !u.type.equals(userType)) {
            return productList(r, Collections.<Product>emptyList(), Collections.<User>emptyList(),
                    sellerLabel(userType) + " not found");
        }
        List<Product> found = available(p -> p.sellerId.equals(u.id));
        return productList(r, found, found.isEmpty() ? Collections.<User>emptyList() : Collections.singletonList(u), "No product found");
    }

    // ---------------------------------------------------------------- products

    /** Form call of products/add_product/: one level of the category tree, and the seller's brands. */
    private Object categoryLevel(Req r) {
        List<Object> top = new ArrayList<>(), sub = new ArrayList<>(), subSub = new ArrayList<>(), brandList = new ArrayList<>();
        boolean found;
        if (!r.f("subcat_id").isEmpty()) {
            Node n = categories.get(r.f("subcat_id"));
            found = n != null && n.level() == 1 && !n.children.isEmpty();
            if (found) subSub = categoryList(n.children);
        } else if (!r.f("cat_id").isEmpty()) {
            Node n = categories.get(r.f("cat_id"));
            found = n != null && n.level() == 0 && !n.children.isEmpty();
            if (found) sub = categoryList(n.children);
        } else {
            found = !topCategories.isEmpty();
            top = categoryList(topCategories);
            User u = users.get(r.f("unique_id"));
            for (String id : u == null ? Collections.<String>emptySet() : u.brandIds) {
                brandList.add(obj("id", id, "brand_name", brands.get(id).name));
            }
        }
        return obj("status", found ? "success" : "error", "msg", found ? "Categories found" : "No category found",
                "category", top, "subcategory", sub, "sub_subcategory", subSub, "brand", brandList);
    }

    /** Multipart addPro / editPro: the product as JSON in "data", its images as image[] parts. */
    private Object saveProduct(Req r) {
        String action = r.f("action");
        boolean add = action.equals("addPro");
        if (!add && !action.equals("editPro")) return result(false, "Invalid action");
        JsonObject d;
        try {
            JsonElement data = JsonParser.parseString(r.f("data"));
            d = (data.isJsonArray() ? data.getAsJsonArray().get(0) : data).getAsJsonObject();
        } catch (RuntimeException bad) {
            return result(false, "Invalid product data");
        }
        User seller = users.get(str(d, "unique_id"));
        Product p = add ? new Product() : products.get(r.f("product_id"));
        Node cat = categories.get(str(d, "catg_id")), sub = categories.get(str(d, "sub_catg_id")), subSub = categories.get(str(d, "subsub_catg_id"));
        String brandId = str(d, "brand_id"), price = str(d, "whole_sale_price"), mrp = str(d, "mrp"), qty = str(d, "order_qnty");
        List<Upload> files = new ArrayList<>();
        for (Upload u : r.files) {
            if (u.name.equals("image[]")) files.add("1".equals(u.filename) ? 0 : files.size(), u);
        }
        String error = seller == null || !seller.isSeller() ? "Please login as a seller"
                : p == null ? "Product not found"
                : !add && !p.sellerId.equals(seller.id) ? "You can edit only your own products"
                : !brandId.equals("0") && !brands.containsKey(brandId) ? "Please select brand"
                : cat == null || cat.level() != 0 ? "Please select category"
                : sub == null || sub.parent != cat ? "Please select sub category"
                : subSub == null || subSub.parent != sub ? "Please select sub sub category"
                : !price.matches("[0-9]+(\\.[0-9]+)?") ? "Please enter whole sale price"
                : !mrp.isEmpty() && (!mrp.matches("[0-9]+(\\.[0-9]+)?") || Double.parseDouble(mrp) < Double.parseDouble(price)) ? "MRP can not be less than wholesale price"
                : !qty.isEmpty() && !qty.matches("[0-9]+") ? "Please enter valid order quantity"
                : add && files.isEmpty() ? "Please select images" : "";
        List<String[]> sizes = new ArrayList<>();
        if (error.isEmpty() && d.has("size_detail") && d.get("size_detail").isJsonArray()) {
            for (JsonElement s : d.getAsJsonArray("size_detail")) {
                String size = str(s, "size"), ratio = str(s, "ratio");
                if (!size.isEmpty() && !ratio.matches("[0-9]+")) error = "Please enter valid ratio for size " + size;
                if (!size.isEmpty()) sizes.add(new String[]{size, ratio});
            }
        }
        for (Upload u : files) {
            if (error.isEmpty() && imageExtension(u.bytes) == null) error = "Please select valid images";
        }
        if (!error.isEmpty()) {
            return result(false, error);
        }
        if (add) {
            p.id = String.valueOf(nextProduct++);
            p.sellerId = seller.id;
            p.createdAt = now();
            products.put(p.id, p);
        }
        p.categoryIds = new String[]{cat.id, sub.id, subSub.id};
        p.brandId = brandId;
        // The app sends the title it built (or the seller typed); a product without one gets the built form.
        p.title = str(d, "title").isEmpty() ? brandName(brandId) + " - " + sub.name + " - " + subSub.name : str(d, "title");
        p.description = str(d, "desc");
        p.color = str(d, "color");
        p.design = str(d, "design");
        p.tag = str(d, "tag");
        p.wholesalePrice = price;
        p.mrp = mrp.isEmpty() ? "0" : mrp;
        p.orderQuantity = qty.isEmpty() ? "0" : qty;
        p.sizes = sizes;
        if (!files.isEmpty()) {
            for (String old : p.images) images.remove("products/" + old);
            p.images = new ArrayList<>();
            for (Upload u : files) p.images.add(storeImage("products", "p" + p.id + "_", u.bytes));
        }
        if (add) {
            addNotification(seller, "Product published", p.title + " is now live in your store.");
            for (User buyer : usersOfType("1")) {
                addNotification(buyer, "New product from " + seller.firmName, p.title + " at a bulk price of Rs. " + p.wholesalePrice + ".");
            }
        } else {
            addNotification(seller, "Product updated", p.title + " has been updated.");
        }
        return result(true, add ? "Product published successfully" : "Product updated successfully");
    }

    /** A seller's store: every product of the seller, available or not. */
    private Object storeProducts(Req r) {
        User u = users.get(r.f("unique_id"));
        if (u == null) {
            return productList(r, Collections.<Product>emptyList(), Collections.<User>emptyList(), "User not found");
        }
        List<Product> found = products(p -> p.sellerId.equals(u.id));
        return productList(r, found, found.isEmpty() ? Collections.<User>emptyList() : Collections.singletonList(u), "No product in this store yet");
    }

    /** Products of a sub-subcategory (an id of another level matches its whole branch). */
    private Object categoryProducts(Req r) {
        List<Product> found = categories.containsKey(r.f("id")) ? available(p -> p.inCategory(r.f("id"))) : Collections.<Product>emptyList();
        Set<User> dealers = new LinkedHashSet<>();
        for (Product p : found) dealers.add(users.get(p.sellerId));
        return productList(r, found, new ArrayList<>(dealers), "No product found in this category");
    }

    private Object productDetail(Req r) {
        Product p = products.get(r.f("product_id"));
        if (p == null) {
            return obj("status", "error", "msg", "Product not found");
        }
        User s = users.get(p.sellerId);
        List<Object> imageList = new ArrayList<>(), sizeList = new ArrayList<>(), related = new ArrayList<>();
        for (String image : p.images) imageList.add(obj("image", image));
        for (String[] size : p.sizes) sizeList.add(obj("size", size[0], "ratio", size[1]));
        for (Product o : available(o -> o.sellerId.equals(p.sellerId) && o != p)) {
            if (related.size() < 10) {
                related.add(obj("id", o.id, "title", o.title, "wholesale_price", o.wholesalePrice, "image", o.mainImage()));
            }
        }
        Map<String, Object> detail = obj("title", p.title, "wholesale_price", p.wholesalePrice, "mrp", p.mrp,
                "unique_id", p.sellerId, "design", p.design, "description", p.description, "color", p.color, "tag", p.tag,
                "minimum_order_quantity", p.orderQuantity,
                "category", p.categoryIds[0], "category_name", categories.get(p.categoryIds[0]).name,
                "subcategory", p.categoryIds[1], "subcategory_name", categories.get(p.categoryIds[1]).name,
                "sub_subcategory", p.categoryIds[2], "sub_subcategory_name", categories.get(p.categoryIds[2]).name,
                "brand", p.brandId, "brandName", brandName(p.brandId), "status", p.status);
        return obj("status", "success", "image_url_for_product", r.base + "images/products",
                "data", obj("prod_dtl", Collections.singletonList(detail), "img_dtl", imageList, "size_dtl", sizeList),
                "user_info", obj("firmName", s.firmName, "address1", s.address1, "address2", s.address2, "address3", s.address3,
                        "city_name", name(cities, s.city), "state_name", name(states, s.state), "pincode", s.pincode,
                        "deal_in", s.dealsIn, "cc", s.cc),
                "related_products", related);
    }

    private Object deleteProduct(Req r) {
        if (!r.f("table").equals("tbl_product")) {
            return result(false, "Invalid table");
        }
        Product p = products.remove(r.f("id"));
        if (p == null) {
            return result(false, "Product not found");
        }
        for (String image : p.images) images.remove("products/" + image);
        return result(true, p.title + " deleted successfully");
    }

    private Object stockList(Req r) {
        User u = users.get(r.f("unique_id"));
        if (r.f("action").equals("changeStatus")) {
            Product p = products.get(r.f("product_id"));
            String status = r.f("status");
            if (u == null || p == null || !p.sellerId.equals(u.id)) return result(false, "Product not found");
            if (!status.equals("1") && !status.equals("0")) return result(false, "Invalid status");
            p.status = status;
            return result(true, p.title + (status.equals("1") ? " is now available" : " is now unavailable"));
        }
        List<Object> list = new ArrayList<>();
        if (u != null && r.f("action").equals("getStock")) {
            for (Product p : products(p -> p.sellerId.equals(u.id))) {
                list.add(obj("id", p.id, "title", p.title, "design", p.design, "mrp", p.mrp,
                        "wholesale_price", p.wholesalePrice, "image", p.mainImage(), "status", p.status));
            }
        }
        String msg = u == null ? "User not found" : !r.f("action").equals("getStock") ? "Invalid action"
                : list.isEmpty() ? "No product in your stock yet" : "Products found";
        return obj("status", list.isEmpty() ? "error" : "success", "msg", msg,
                "image_url_for_product", r.base + "images/products/", "data", list);
    }

    /** The ProductResponse shape: data.Product_By_brand[] and data.dealer_info[]. */
    private Object productList(Req r, List<Product> found, List<User> dealers, String emptyMsg) {
        List<Object> items = new ArrayList<>(), dealerList = new ArrayList<>();
        for (Product p : found) {
            List<Object> sizeCart = new ArrayList<>();
            for (String[] size : p.sizes) sizeCart.add(obj("size", size[0], "ratio", size[1]));
            items.add(obj("product", obj("data", obj("id", p.id, "title", p.title, "mrp", p.mrp,
                    "wholesale_price", p.wholesalePrice, "image", p.mainImage(), "status", p.status,
                    "created_at", p.createdAt, "design", p.design), "sizeCart", sizeCart, "brand_name", brandName(p.brandId))));
        }
        for (User u : dealers) {
            List<String> address = new ArrayList<>();
            for (String line : new String[]{u.address1, u.address2, u.address3}) {
                if (!line.isEmpty()) address.add(line);
            }
            dealerList.add(obj("firm_name", u.firmName, "address", String.join(", ", address),
                    "cityname", name(cities, u.city), "statename", name(states, u.state), "mobile_no", u.mobile));
        }
        boolean any = !items.isEmpty() || !dealerList.isEmpty();
        return obj("status", any ? "success" : "error", "data", obj("msg", items.isEmpty() ? emptyMsg : "Products found",
                "image_url_for_product", r.base + "images/products/", "Product_By_brand", items, "dealer_info", dealerList));
    }

    // ---------------------------------------------------------------- notifications

    private Object notifications(Req r) {
        User u = r.f("action").equals("notification") ? users.get(r.f("unique_id")) : null;
        List<Object> list = new ArrayList<>();
        if (u != null) {
            for (int i = u.notes.size() - 1; i >= 0; i--) list.add(u.notes.get(i));
        }
        String msg = u == null ? "User not found" : list.isEmpty() ? "No notification yet" : "Notifications found";
        return obj("success", list.isEmpty() ? "false" : "true", "msg", msg, "result", list);
    }

    private void addNotification(User u, String title, String description) {
        u.notes.add(obj("title", title, "description", escape(description), "created_at", now()));
    }

    // ---------------------------------------------------------------- validation helpers

    private String mobileError(String mobile, User self) {
        User other = userByMobile(mobile);
        return !mobile.matches("\\+?[0-9]{10,13}") ? "Please enter a valid mobile number"
                : other != null && other != self ? "This mobile number is already registered" : "";
    }

    private String emailError(String email, User self) {
        User other = userByEmail(email);
        return !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Please enter a valid email"
                : other != null && other != self ? "This email is already registered" : "";
    }

    private String gstinError(String gstin, User self) {
        if (!gstin.matches("[0-9]{2}[0-9A-Za-z]{13}")) {
            return "Please enter a valid 15 character GSTIN";
        }
        for (User u : users.values()) {
            if (u != self && u.gstin.equalsIgnoreCase(gstin)) return "This GSTIN is already registered";
        }
        return "";
    }

    private static String pincodeError(String pincode) {
        return pincode.matches("[0-9]{5,6}") ? "" : "Please enter a valid pincode";
    }

    private String dealsInError(String names) {
        int known = 0;
        for (String n : names.split(",")) {
            if (n.trim().isEmpty()) continue;
            if (dealsInName(n.trim()) == null) return "Unknown product category: " + n.trim();
            known++;
        }
        return known == 0 ? "Please select the products you deal in" : "";
    }

    private String dealsInName(String name) {
        for (Node n : dealsIn) {
            if (n.name.equalsIgnoreCase(name)) return n.name;
        }
        return null;
    }

    /** The firm's fields that sign-up and the profile both check; u is the account being edited (null at sign-up). */
    private void firmErrors(Map<String, Object> e, Req r, User u) {
        if (r.f("firm_name").isEmpty()) e.put("firm_name", "Please enter company / shop name");
        e.put("gstin", gstinError(r.f("gstin"), u));
        if (r.f("address1").isEmpty()) e.put("address1", "Please enter address");
        Node c = countries.get(r.f("country")), s = states.get(r.f("state")), t = cities.get(r.f("city"));
        if (c == null) e.put("country", "Please select country");
        if (s == null || s.parent != c) e.put("state", "Please select state");
        if (t == null || t.parent != s) e.put("city", "Please select city");
        e.put("pincode", pincodeError(r.f("pincode")));
        e.put("deals_in", dealsInError(r.f("deals_in")));
    }

    private static Map<String, Object> errors(String... keys) {
        Map<String, Object> e = new LinkedHashMap<>();
        for (String k : keys) e.put(k, "");
        return e;
    }

    private static boolean hasError(Map<String, Object> e) {
        for (Object v : e.values()) {
            if (!"".equals(v)) return true;
        }
        return false;
    }

    /** Copies the profile fields shared by register_begin and update; the mobile key differs. */
    private void fillProfile(User u, Req r, String mobileKey) {
        u.firmName = r.f("firm_name");
        u.gstin = r.f("gstin").toUpperCase();
        u.address1 = r.f("address1");
        u.address2 = r.f("address2");
        u.address3 = r.f("address3");
        u.country = r.f("country");
        u.state = r.f("state");
        u.city = r.f("city");
        u.pincode = r.f("pincode");
        List<String> names = new ArrayList<>();
        for (String n : r.f("deals_in").split(",")) {
            if (!n.trim().isEmpty() && !names.contains(dealsInName(n.trim()))) names.add(dealsInName(n.trim()));
        }
        u.dealsIn = String.join(",", names);
        u.mobile = r.f(mobileKey);
        u.email = r.f("email");
    }

    private Map<String, Object> userData(User u) {
        return obj("unique_id", u.id, "user_type", u.type, "status", "1", "owner_name", u.ownerName,
                "firm_name", u.firmName, "gstin", u.gstin, "address1", u.address1, "address2", u.address2,
                "address3", u.address3, "country", u.country, "state", u.state, "city", u.city,
                "country_name", name(countries, u.country), "state_name", name(states, u.state),
                "city_name", name(cities, u.city), "pincode", u.pincode, "deal_in", u.dealsIn, "mobile_no", u.mobile,
                "email_id", u.email, "owner_image", u.ownerImage, "customer_care_no", u.cc, "cc", u.cc);
    }

    // ---------------------------------------------------------------- lookups

    private User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    private User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    private List<User> usersOfType(String type) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.type.equals(type)) list.add(u);
        }
        return list;
    }

    /** Products matching the test, newest first. */
    private List<Product> products(java.util.function.Predicate<Product> test) {
        List<Product> list = new ArrayList<>();
        for (Product p : products.values()) {
            if (test.test(p)) list.add(0, p);
        }
        return list;
    }

    /** Like products(), but only those the seller marked available in the stock sheet. */
    private List<Product> available(java.util.function.Predicate<Product> test) {
        return products(p -> p.status.equals("1") && test.test(p));
    }

    private String brandName(String brandId) {
        Brand b = brands.get(brandId);
        return b == null ? "Unbranded" : b.name;
    }

    private static String name(Map<String, Node> nodes, String id) {
        Node n = nodes.get(id);
        return n == null ? "" : n.name;
    }

    private static boolean isAll(String categoryId) {
        return categoryId.isEmpty() || categoryId.equals("0");
    }

    /** The likes value a list type shows: common lists the brands or sellers nobody marked. */
    private static String likesOfType(String type) {
        return type.equals("common") ? "" : type.equals("favourite") || type.equals("block") ? type : null;
    }

    private static String likesOfChange(String change) {
        return change.equals("unfavourite") ? "" : change.equals("favourite") || change.equals("block") ? change : null;
    }

    private static String likeMessage(String name, String before, String after) {
        return after.equals("favourite") ? name + " added to favourites"
                : after.equals("block") ? name + " blocked"
                : before.equals("block") ? name + " unblocked" : name + " removed from favourites";
    }

    private static List<Object> categoryList(List<Node> nodes) {
        List<Object> list = new ArrayList<>();
        for (Node n : nodes) list.add(obj("id", n.id, "cat_name", n.name));
        return list;
    }

    private static List<Object> placeList(List<Node> nodes, String idKey) {
        List<Object> list = new ArrayList<>();
        for (Node n : nodes) list.add(obj(idKey, n.id, "name", n.name));
        return list;
    }

    // ---------------------------------------------------------------- small helpers

    /** The AddBrandResponse-style answer {status, data:{msg}}, also read as the like answer. */
    private static Map<String, Object> result(boolean success, String msg) {
        return obj("status", success ? "success" : "error", "data", obj("msg", msg));
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            map.put((String) keyValues[i], v == null ? "" : v);
        }
        return map;
    }

    private static Node add(Map<String, Node> map, String id, String name, Node parent) {
        Node n = new Node(id, name, parent);
        map.put(id, n);
        if (parent != null) parent.children.add(n);
        return n;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString().trim();
    }

    private static int toInt(String s) {
        return s.matches("[0-9]{1,9}") ? Integer.parseInt(s) : 0;
    }

    private static String capital(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** Notification text is shown in a WebView; keep markup characters out of user-typed names. */
    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String now() {
        return dateFormat.format(new Date());
    }

    private String storeImage(String kind, String prefix, byte[] bytes) {
        String name = prefix + nextImage++ + imageExtension(bytes);
        images.put(kind + "/" + name, bytes);
        return name;
    }

    /** ".png", ".jpg" or ".gif" from the file's first bytes; null when it is not such an image. */
    private static String imageExtension(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return ".png";
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return ".jpg";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return ".gif";
        return null;
    }

    /** A small PNG of one colour ("#RRGGBB"), made in memory for a seed banner. */
    private static byte[] solidPng(String color) {
        int rgb = Integer.parseInt(color.replace("#", ""), 16);
        BufferedImage image = new BufferedImage(360, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- model

    private static final class Node {
        final String id, name;
        final Node parent;
        final List<Node> children = new ArrayList<>();

        Node(String id, String name, Node parent) {
            this.id = id;
            this.name = name;
            this.parent = parent;
        }

        int level() {
            return parent == null ? 0 : parent.level() + 1;
        }
    }

    private static final class User {
        final String id, type;
        String ownerName = "", firmName = "", gstin = "", address1 = "", address2 = "", address3 = "";
        String country = "", state = "", city = "", pincode = "", dealsIn = "", mobile = "", email = "";
        String password = "", ownerImage = "", cc = "";
        /** "", "favourite" or "block", as set from the buyers' lists (kept per seller). */
        String likes = "";
        final Set<String> brandIds = new LinkedHashSet<>();
        final List<Map<String, Object>> notes = new ArrayList<>();

        User(String id, String type) {
            this.id = id;
            this.type = type;
        }

        int typeNumber() {
            return Integer.parseInt(type);
        }

        boolean isSeller() {
            return type.equals("2") || type.equals("3");
        }
    }

    private static final class Brand {
        final String id, ownerId;
        String name = "", image = "";
        /** "", "favourite" or "block" (kept per brand). */
        String likes = "";

        Brand(String id, String ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }
    }

    private static final class Product {
        String id, sellerId, brandId, title, description, color, design, tag, wholesalePrice, mrp, orderQuantity, createdAt;
        String[] categoryIds;
        String status = "1";
        List<String[]> sizes = new ArrayList<>();
        List<String> images = new ArrayList<>();

        boolean inCategory(String id) {
            return isAll(id) || Arrays.asList(categoryIds).contains(id);
        }

        String mainImage() {
            return images.isEmpty() ? "" : images.get(0);
        }
    }

    private static final class Upload {
        final String name, filename;
        final byte[] bytes;

        Upload(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** A request's fields (form or multipart text parts), its file parts and the base URL it came to. */
    private static final class Req {
        final Map<String, String> fields = new HashMap<>();
        final List<Upload> files = new ArrayList<>();
        final boolean multipart;
        final String base;

        Req(HttpExchange ex) throws IOException {
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            multipart = type != null && type.toLowerCase().startsWith("multipart/");
            if (multipart) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) parseMultipart(body, m.group(1));
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        }

        boolean has(String key) {
            return fields.containsKey(key);
        }

        /** The field trimmed, "" when absent. */
        String f(String key) {
            String v = fields.get(key);
            return v == null ? "" : v.trim();
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                start += 2;
                int next = indexOf(body, delimiter, start);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headersEnd < 0 || headersEnd > next) break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(headers);
                Matcher filename = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    if (filename.find()) {
                        files.add(new Upload(name.group(1), filename.group(1), content));
                    } else {
                        fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                at = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
