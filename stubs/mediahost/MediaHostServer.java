// Stand-in for the app's servers (helper.Utility.rtto): a local HTTP server whose answers are computed from the data
// folder stubs/mediahost/data. Audio, GIFs, the templates' previews and the zips are made with the machine's ffmpeg.
package mediahost;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Paths from the server's root, and where their answers come from (data = the data folder):
 * <ul>
 * <li>SkyInfotech/More_Database_App/: update_android_apps.php (request=package): the "update" record of that package
 * in apps.json; sky_database_app.php (request=package): the other apps of apps.json; videolist.php
 * (request=getCategories, or getVideos with id=category): videolist.json, with the template folders under videos/;
 * search (string=): the templates whose title holds the string; videos/NAME.zip: the template folder zipped;
 * get-videos-pagination and get-cat-templates-pagination (cat_id=, video_loaded_ids=): the next page of the status
 * clips of status_videos/videos.json (of that category), leaving out the loaded ids, with the categories.</li>
 * <li>feel_the_music/: api/birthday_audio_list.php (CategoryID=): the songs of songs.json in that category; NAME.mp3:
 * that song made as a tone; api/FOLDER.zip: that folder zipped.</li>
 * <li>SampleStudio/: More_Database_App/initdata.php: initdata.json; api/NAME: the card and cake endpoints that
 * initdata.json names, from cards.json, premium.json and the folders assets/background/CATEGORY,
 * assets/sticker/CATEGORY and assets/birthdayCake/KEYWORD; api/gifs: the GIF categories of gifs.json, each with
 * its GIFs' URLs; gifs/NAME.gif: that GIF of gifs.json made as a 48x48 three-frame animation of its colour;
 * assets/fonts/NAME.ttf: the Debian font of that name.</li>
 * <li>FOLDER/video_api.php (category_id=, or none for all): the "categories" of FOLDER/videos.json and its "videos" of
 * that category; FOLDER/ID.mp4, ID.png, ID.mp3: a clip of that record's colour and length with a tone, a still of it,
 * the tone; FOLDER/ID_overlay.mp4: that tone's waves in the record's colour on black (a beat video's overlay).</li>
 * <li>collage_maker/: style/styleN.ttf: the N-th Debian font.</li>
 * <li>Any other path: the data file of that path.</li>
 * </ul>
 * A zip holds its folder's files under a top folder of the same name; a template folder (with python.json) also gets
 * its missing .mp3 inputs as tones of the template's length and output.mp4, the template rendered with its own
 * pictures. "{root}" in a data file stands for the server's address.
 */
public final class MediaHostServer {

    private static final File FONTS = new File("/usr/share/fonts/truetype/dejavu");
    // the card home screen asks for the next page only once more than 5 rows are shown
    private static final int CATEGORIES_PER_PAGE = 6;
    private static final int CLIPS_PER_PAGE = 10;

    private final String root;
    private final File cache;

    private MediaHostServer(String root, File cache) {
        this.root = root;
        this.cache = cache;
    }

    /**
     * Starts the server on a free port of 127.0.0.1, once per JVM, and returns its address. Every call makes data the
     * folder the answers come from; cache receives the made files.
     */
    public static synchronized String start(File data, File cache) throws IOException {
        System.setProperty("mediahost.data", data.getAbsolutePath());
        String running = System.getProperty("mediahost.url");
        if (running != null) {
            return running;
        }
        delete(cache);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        MediaHostServer server = new MediaHostServer(root, cache);
        http.createContext("/", server::handle);
        http.start();
        System.setProperty("mediahost.url", root);
        return root;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] body;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").substring(1);
            Object answer = answer(path, params(exchange));
            if (answer == null) {
                code = 404;
                body = ("No " + path).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof File) {
                body = Files.readAllBytes(((File) answer).toPath());
            } else if (answer instanceof byte[]) {
                body = (byte[]) answer;
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String text = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
        byte[] form = readAll(exchange);
        if (form.length > 0) {
            text += "&" + new String(form, StandardCharsets.UTF_8);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = exchange.getRequestBody().read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private Object answer(String path, Map<String, String> params) throws IOException, InterruptedException {
        switch (path) {
            case "SkyInfotech/More_Database_App/update_android_apps.php":
                return updateRecord(params.get("request"));
            case "SkyInfotech/More_Database_App/sky_database_app.php":
                return otherApps(params.get("request"));
            case "SkyInfotech/More_Database_App/videolist.php":
                return "getCategories".equals(params.get("request")) ? categories() : templates(params.get("id"));
            case "SkyInfotech/More_Database_App/search":
                return searchTemplates(params.getOrDefault("string", ""));
            case "SkyInfotech/More_Database_App/get-videos-pagination":
            case "SkyInfotech/More_Database_App/get-cat-templates-pagination":
                return clipPage(params.getOrDefault("cat_id", ""), params.getOrDefault("video_loaded_ids", ""));
            case "feel_the_music/api/birthday_audio_list.php":
                return songs(params.get("CategoryID"));
            case "SampleStudio/More_Database_App/initdata.php":
                return json("SampleStudio/More_Database_App/initdata.json");
            case "SampleStudio/api/gifs":
                return gifs();
            default:
                break;
        }
        if (path.startsWith("SampleStudio/api/")) {
            return cardEndpoint(path.substring("SampleStudio/api/".length()), params);
        }
        if (path.endsWith("/video_api.php") && new File(data(), path.replace("video_api.php", "videos.json")).isFile()) {
            return videoApi(path.substring(0, path.lastIndexOf('/')), params.getOrDefault("category_id", ""));
        }
        return file(path);
    }

    // ---- data files

    private static File data() {
        return new File(System.getProperty("mediahost.data"));
    }

    private JsonElement json(String path) throws IOException {
        String text = new String(Files.readAllBytes(new File(data(), path).toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text.replace("{root}", root));
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static JsonObject without(JsonObject object, String... keys) {
        JsonObject copy = object.deepCopy();
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    // ---- SkyInfotech: update check, more apps, video templates

    private Object updateRecord(String pkg) throws IOException {
        for (JsonElement app : json("SkyInfotech/More_Database_App/apps.json").getAsJsonArray()) {
            JsonObject record = app.getAsJsonObject();
            if (text(record, "pakage_name").equals(pkg) && record.has("update")) {
                return record.get("update");
            }
        }
        return null;
    }

    private Object otherApps(String pkg) throws IOException {
        JsonArray apps = new JsonArray();
        for (JsonElement app : json("SkyInfotech/More_Database_App/apps.json").getAsJsonArray()) {
            if (!text(app.getAsJsonObject(), "pakage_name").equals(pkg)) {
                apps.add(without(app.getAsJsonObject(), "update"));
            }
        }
        return wrap("result", apps);
    }

    private Object categories() throws IOException {
        return wrap("categories", json("SkyInfotech/More_Database_App/videolist.json").getAsJsonObject().get("categories"));
    }

    private JsonObject videoItem(JsonObject video, String base) throws IOException {
        String name = text(video, "name");
        JsonObject effect = json("SkyInfotech/More_Database_App/videos/" + name + "/python.json").getAsJsonObject();
        String thumb = text(effect.getAsJsonArray("images").get(0).getAsJsonObject(), "name");
        JsonObject item = new JsonObject();
        item.addProperty("title", text(video, "title"));
        item.addProperty("thumb_url", base + name + "/" + thumb);
        item.addProperty("zip_url", base + name + ".zip");
        item.addProperty("video_url", base + name + "/output.mp4");
        item.add("width", video.get("width"));
        item.add("height", video.get("height"));
        return item;
    }

    private Object templates(String catId) throws IOException {
        String videosUrl = root + "SkyInfotech/More_Database_App/videos/";
        JsonArray list = new JsonArray();
        for (JsonElement video : json("SkyInfotech/More_Database_App/videolist.json").getAsJsonObject().getAsJsonArray("videos")) {
            if (text(video.getAsJsonObject(), "cat_id").equals(catId)) {
                list.add(videoItem(video.getAsJsonObject(), ""));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("root_video_Url", videosUrl);
        answer.addProperty("root_thumb_Url", videosUrl);
        answer.addProperty("root_zip_Url", videosUrl);
        answer.add("videolist", list);
        return answer;
    }

    private Object searchTemplates(String string) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement video : json("SkyInfotech/More_Database_App/videolist.json").getAsJsonObject().getAsJsonArray("videos")) {
            if (contains(text(video.getAsJsonObject(), "title"), string)) {
                list.add(videoItem(video.getAsJsonObject(), root + "SkyInfotech/More_Database_App/videos/"));
            }
        }
        return wrap("data", list);
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    // ---- feel_the_music: songs

    private Object songs(String categoryId) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement song : json("feel_the_music/songs.json").getAsJsonArray()) {
            if (text(song.getAsJsonObject(), "CategoryID").equals(categoryId)) {
                result.add(without(song.getAsJsonObject(), "CategoryID", "hz", "seconds"));
            }
        }
        return wrap("result", result);
    }

    // ---- SampleStudio: birthday card and cake endpoints

    private Object cardEndpoint(String name, Map<String, String> params) throws IOException {
        String endpoint = null;
        for (Map.Entry<String, JsonElement> entry : json("SampleStudio/More_Database_App/initdata.json").getAsJsonObject().entrySet()) {
            if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().equals(name)) {
                endpoint = entry.getKey();
            }
        }
        if (endpoint == null) {
            return null;
        }
        JsonObject cards = json("SampleStudio/cards.json").getAsJsonObject();
        switch (endpoint) {
            case "home_category":
                return homePage(cards, Integer.parseInt(params.getOrDefault("page", "1")));
            case "tranding_keyword":
                JsonArray keywords = new JsonArray();
                for (JsonElement keyword : cards.getAsJsonArray("keywords")) {
                    keywords.add(wrap("keyword_name", keyword));
                }
                JsonObject answer = wrap("data", keywords);
                answer.addProperty("status", "1");
                return answer;
            case "search_cover":
                return categoriesWithPosters(cards, null, params.getOrDefault("keyword", ""));
            case "cover_by_category":
                return categoriesWithPosters(cards, params.get("category_id"), "");
            case "cover":
                return cover(cards, params.get("post_id"));
            case "background":
            case "sticker":
                return imageCategories(new File(data(), "SampleStudio/assets/" + endpoint));
            case "birthdayCake":
                return cakes(params.get("keyword"));
            case "premium":
                return json("SampleStudio/premium.json");
            default:
                return null;
        }
    }

    private static JsonArray posters(JsonObject cards, String catId, String keyword) {
        JsonArray list = new JsonArray();
        for (JsonElement element : cards.getAsJsonArray("posters")) {
            JsonObject poster = element.getAsJsonObject();
            if (text(poster, "cat_id").equals(catId) && contains(text(poster, "title"), keyword)) {
                JsonObject item = new JsonObject();
                item.add("post_id", poster.get("post_id"));
                item.addProperty("post_thumb", text(poster, "filename") + "/" + text(poster, "back_image"));
                item.add("ratio", poster.get("ratio"));
                item.add("isFeature", poster.get("isFeature"));
                list.add(item);
            }
        }
        return list;
    }

    private static Object homePage(JsonObject cards, int page) {
        List<JsonObject> filled = new ArrayList<>();
        for (JsonElement element : cards.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray list = posters(cards, text(category, "cat_id"), "");
            if (list.size() > 0) {
                JsonObject datum = without(category, "banner_ratio");
                datum.add("poster_list", list);
                filled.add(datum);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * CATEGORIES_PER_PAGE; i < Math.min(filled.size(), page * CATEGORIES_PER_PAGE); i++) {
            data.add(filled.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("current_page", page);
        answer.addProperty("last_page", (filled.size() + CATEGORIES_PER_PAGE - 1) / CATEGORIES_PER_PAGE);
        answer.addProperty("message", data.size() > 0 ? "Success" : "No more categories");
        answer.add("data", data);
        return answer;
    }

    private static Object categoriesWithPosters(JsonObject cards, String catId, String keyword) {
        JsonArray data = new JsonArray();
        for (JsonElement element : cards.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            String id = text(category, "cat_id");
            JsonArray list = posters(cards, id, keyword);
            if ((catId == null || catId.equals(id)) && list.size() > 0) {
                JsonObject item = category.deepCopy();
                item.addProperty("cat_id", id);
                item.add("poster_list", list);
                data.add(item);
            }
        }
        return wrap("data", data);
    }

    private static Object cover(JsonObject cards, String postId) {
        JsonArray data = new JsonArray();
        for (JsonElement poster : cards.getAsJsonArray("posters")) {
            if (text(poster.getAsJsonObject(), "post_id").equals(postId)) {
                data.add(without(poster.getAsJsonObject(), "post_id", "cat_id", "title", "isFeature"));
            }
        }
        return wrap("data", data);
    }

    private static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static Object imageCategories(File dir) {
        JsonArray data = new JsonArray();
        int id = 0;
        for (File folder : sorted(dir)) {
            JsonArray list = new JsonArray();
            for (File image : sorted(folder)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", ++id);
                item.addProperty("category_name", folder.getName());
                item.addProperty("thumb_url", folder.getName() + "/" + image.getName());
                item.addProperty("image_url", folder.getName() + "/" + image.getName());
                list.add(item);
            }
            JsonObject category = new JsonObject();
            category.addProperty("category_id", data.size() + 1);
            category.addProperty("category_name", folder.getName());
            category.add("category_list", list);
            data.add(category);
        }
        return wrap("data", data);
    }

    private Object cakes(String keyword) {
        JsonArray data = new JsonArray();
        for (File image : sorted(new File(data(), "SampleStudio/assets/birthdayCake/" + keyword))) {
            String url = root + "SampleStudio/assets/birthdayCake/" + keyword + "/" + image.getName();
            JsonObject cake = new JsonObject();
            cake.addProperty("thumb", url);
            cake.addProperty("icon", url);
            data.add(cake);
        }
        return wrap("data", data);
    }

    // ---- SampleStudio: GIFs

    private Object gifs() throws IOException {
        JsonArray categories = json("SampleStudio/gifs.json").getAsJsonArray();
        for (JsonElement category : categories) {
            JsonArray urls = new JsonArray();
            for (JsonElement gif : category.getAsJsonObject().getAsJsonArray("gifs")) {
                urls.add(root + "SampleStudio/gifs/" + text(gif.getAsJsonObject(), "name"));
            }
            category.getAsJsonObject().add("gifs", urls);
        }
        return categories;
    }

    private File gif(String name) throws IOException, InterruptedException {
        for (JsonElement category : json("SampleStudio/gifs.json").getAsJsonArray()) {
            for (JsonElement element : category.getAsJsonObject().getAsJsonArray("gifs")) {
                JsonObject gif = element.getAsJsonObject();
                if (text(gif, "name").equals(name)) {
                    File file = new File(cache, "SampleStudio/gifs/" + name);
                    if (!file.isFile()) {
                        file.getParentFile().mkdirs();
                        ffmpeg("-y", "-f", "lavfi", "-i", "color=c=" + text(gif, "color") + ":s=48x48:r=3:d=1", "-f", "lavfi",
                                "-i", "color=c=white:s=16x16", "-filter_complex", "[0][1]overlay=x=n*16:y=16:shortest=1", file.getPath());
                    }
                    return file;
                }
            }
        }
        return null;
    }

    // ---- FOLDER/video_api.php: video lists (lyrical templates, status clips)

    private Object videoApi(String folder, String categoryId) throws IOException {
        JsonObject list = json(folder + "/videos.json").getAsJsonObject();
        JsonArray videos = new JsonArray();
        for (JsonElement video : list.getAsJsonArray("videos")) {
            if (categoryId.isEmpty() || text(video.getAsJsonObject(), "category_id").equals(categoryId)) {
                videos.add(without(video.getAsJsonObject(), "color", "seconds"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("categories", list.get("categories"));
        answer.add("videos", videos);
        return answer;
    }

    /** The next page of status clips: those of the category (or all) not yet loaded, at most CLIPS_PER_PAGE. */
    private Object clipPage(String categoryId, String loadedIds) throws IOException {
        JsonObject list = json("status_videos/videos.json").getAsJsonObject();
        List<String> loaded = Arrays.asList(loadedIds.split(","));
        JsonArray videos = new JsonArray();
        int count = 0;
        for (JsonElement element : list.getAsJsonArray("videos")) {
            JsonObject video = without(element.getAsJsonObject(), "color", "seconds");
            if (categoryId.isEmpty() || text(video, "category_id").equals(categoryId)) {
                count++;
                if (!loaded.contains(text(video, "id")) && videos.size() < CLIPS_PER_PAGE) {
                    // the size videoMedia makes the clips at
                    video.addProperty("width", 320);
                    video.addProperty("height", 568);
                    videos.add(video);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_pages", String.valueOf((count + CLIPS_PER_PAGE - 1) / CLIPS_PER_PAGE));
        data.add("categories", list.get("categories"));
        data.add("videos", videos);
        return wrap("data", data);
    }

    /** ID.mp4 (a clip of the record's colour with a tone), ID.png (a still of it) or ID.mp3 (the tone) of a record. */
    private File videoMedia(String folder, String name) throws IOException, InterruptedException {
        int dot = name.lastIndexOf('.');
        for (JsonElement element : json(folder + "/videos.json").getAsJsonObject().getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (dot > 0 && text(video, "id").equals(name.substring(0, dot))) {
                File file = new File(cache, folder + "/" + name);
                String color = "color=c=" + text(video, "color") + ":s=320x568:r=10:d=" + text(video, "seconds");
                String tone = "sine=frequency=440:duration=" + text(video, "seconds");
                if (!file.isFile()) {
                    file.getParentFile().mkdirs();
                    switch (name.substring(dot + 1)) {
                        case "mp4":
                            ffmpeg("-y", "-f", "lavfi", "-i", color, "-f", "lavfi", "-i", tone, "-pix_fmt", "yuv420p", file.getPath());
                            break;
                        case "png":
                            ffmpeg("-y", "-f", "lavfi", "-i", color, "-frames:v", "1", file.getPath());
                            break;
                        case "mp3":
                            ffmpeg("-y", "-f", "lavfi", "-i", tone, file.getPath());
                            break;
                        default:
                            return null;
                    }
                }
                return file;
            }
        }
        return null;
    }

    /** ID_overlay.mp4 of a record: the waves of its tone, in its colour on black. */
    private File overlay(String folder, String id) throws IOException, InterruptedException {
        for (JsonElement element : json(folder + "/videos.json").getAsJsonObject().getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (text(video, "id").equals(id)) {
                File file = new File(cache, folder + "/" + id + "_overlay.mp4");
                if (!file.isFile()) {
                    file.getParentFile().mkdirs();
                    ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + text(video, "seconds"), "-filter_complex",
                            "showwaves=s=320x568:mode=cline:scale=sqrt:rate=10:colors=" + text(video, "color") + ",format=yuv420p",
                            file.getPath());
                }
                return file;
            }
        }
        return null;
    }

    // ---- files

    private Object file(String path) throws IOException, InterruptedException {
        File file = new File(data(), path);
        File parent = file.getParentFile();
        if (file.isFile()) {
            return file;
        }
        if (path.endsWith(".zip") && new File(data(), path.substring(0, path.length() - 4)).isDirectory()) {
            return zip(path.substring(0, path.length() - 4));
        }
        if (path.endsWith("_overlay.mp4") && new File(parent, "videos.json").isFile()) {
            return overlay(path.substring(0, path.lastIndexOf('/')), file.getName().replace("_overlay.mp4", ""));
        }
        if (new File(parent, "videos.json").isFile()) {
            return videoMedia(path.substring(0, path.lastIndexOf('/')), file.getName());
        }
        if (new File(parent, "python.json").isFile()) {
            return made(path.substring(0, path.lastIndexOf('/')), file.getName());
        }
        if (path.startsWith("SampleStudio/gifs/")) {
            return gif(file.getName());
        }
        if (path.startsWith("feel_the_music/") && path.endsWith(".mp3")) {
            return song(file.getName());
        }
        if (path.startsWith("SampleStudio/assets/fonts/") && new File(FONTS, file.getName()).isFile()) {
            return new File(FONTS, file.getName());
        }
        if (path.matches("collage_maker/style/style\\d+\\.ttf")) {
            File[] fonts = sorted(FONTS);
            return fonts[(Integer.parseInt(file.getName().replaceAll("\\D", "")) - 1) % fonts.length];
        }
        return null;
    }

    private byte[] zip(String folder) throws IOException, InterruptedException {
        File dir = new File(data(), folder);
        if (new File(dir, "python.json").isFile()) {
            made(folder, "output.mp4");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File base : new File[]{dir, new File(cache, folder)}) {
                List<Path> files;
                try (Stream<Path> walk = base.exists() ? Files.walk(base.toPath()) : Stream.empty()) {
                    files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
                }
                for (Path file : files) {
                    zip.putNextEntry(new ZipEntry(dir.getName() + "/" + base.toPath().relativize(file).toString().replace('\\', '/')));
                    zip.write(Files.readAllBytes(file));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    /** Makes the template's missing .mp3 inputs and its preview output.mp4, and returns the asked one. */
    private File made(String folder, String name) throws IOException, InterruptedException {
        File dir = new File(data(), folder);
        File out = new File(cache, folder);
        out.mkdirs();
        JsonObject effect = json(folder + "/python.json").getAsJsonObject();
        float duration = effect.getAsJsonObject("video").get("duration").getAsFloat();
        List<String> command = new ArrayList<>(Arrays.asList("-y"));
        JsonArray images = effect.getAsJsonArray("images");
        List<JsonElement> inputs = new ArrayList<>();
        images.forEach(inputs::add);
        effect.getAsJsonArray("static_inputs").forEach(inputs::add);
        for (JsonElement input : inputs) {
            String inputName = text(input.getAsJsonObject(), "name");
            File source = new File(dir, inputName);
            if (!source.isFile()) {
                source = new File(out, inputName);
                if (!source.isFile() && inputName.endsWith(".mp3")) {
                    ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + duration, source.getPath());
                }
            }
            for (JsonElement option : input.getAsJsonObject().getAsJsonArray("prefix")) {
                command.add(option.getAsString());
            }
            command.add(source.getPath());
        }
        File preview = new File(out, "output.mp4");
        if (!preview.isFile()) {
            String graph = effect.getAsJsonArray("i").get(0).getAsString();
            int end = graph.indexOf("[final_video]");
            graph = graph.substring(0, end + "[final_video]".length()).replace("{pythoncomplex}", "filter_complex")
                    .replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay")
                    .replace("{pythonz}", "zoom").replace("{pythonf}", "fade");
            command.addAll(Arrays.asList("-i", new File(data(), "placeholder.png").getPath(), "-filter_complex", graph,
                    "-map", "[final_video]", "-map", images.size() + ":a", "-t", String.valueOf(duration), preview.getPath()));
            ffmpeg(command.toArray(new String[0]));
        }
        File file = new File(out, name);
        return file.isFile() ? file : null;
    }

    private File song(String mp3) throws IOException, InterruptedException {
        for (JsonElement element : json("feel_the_music/songs.json").getAsJsonArray()) {
            JsonObject song = element.getAsJsonObject();
            if (text(song, "mp3").equals(mp3)) {
                File file = new File(cache, "feel_the_music/" + mp3);
                if (!file.isFile()) {
                    file.getParentFile().mkdirs();
                    ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=" + text(song, "hz") + ":duration=" + text(song, "seconds"), file.getPath());
                }
                return file;
            }
        }
        return null;
    }

    private static void ffmpeg(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg failed: " + command);
        }
    }

    private static void delete(File file) {
        for (File child : sorted(file)) {
            delete(child);
        }
        file.delete();
    }
}
