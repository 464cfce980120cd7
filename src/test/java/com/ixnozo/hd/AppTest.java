/*
 * Runs the app on Robolectric against a MockWebServer: start points apiClient.BASE_URL at the
 * server before the api is created, queued answers are served in the order they were enqueued, and
 * screens are read through Launch's helpers. UI tests start the activities or feed
 * WallpaperAdapter directly from JSON; API tests go through call, which runs a request
 * synchronously, checks its path and keeps its method and body in sent.
 */
package com.ixnozo.hd;

import static com.ixnozo.hd.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnozo.hd.adapter.WallpaperAdapter;
import com.ixnozo.hd.api.apiClient;
import com.ixnozo.hd.api.apiRest;
import com.ixnozo.hd.entity.Slide;
import com.ixnozo.hd.entity.Wallpaper;
import com.ixnozo.hd.manager.FavoritesStorage;
import com.ixnozo.hd.ui.FavoritesActivity;
import com.ixnozo.hd.ui.MainActivity;
import com.ixnozo.hd.ui.WallpaperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Built per test instance before start runs; it makes no API call, so it does not depend on
     * BASE_URL. It is the context for list, and tests read the activities and transitions it
     * starts.
     */
    private final Activity host = Robolectric.setupActivity(FavoritesActivity.class);
    private apiRest api;
    /**
     * Method and body of the last request taken by call, such as "POST id=2".
     */
    private String sent;

    @Before
    public void start() throws Exception {
        // The server must be started before url can be read, and BASE_URL must be set before
        // getClient, which rebuilds Retrofit only when BASE_URL differs from its current base URL.
        server.start();
        apiClient.BASE_URL = server.url("/").toString();
        api = apiClient.getClient().create(apiRest.class);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void answer(String json) {
        // Every single quote becomes a double quote so JSON can be written without escapes; a body
        // therefore cannot carry a literal apostrophe.
        server.enqueue(new MockResponse().setBody(json.replace('\'', '"')));
    }

    private RecyclerView main(String slides, String wallpapers) throws Exception {
        // Slides are queued first because MainActivity asks for them first and for wallpapers only
        // after the slide reply.
        answer(slides);
        answer(wallpapers);
        return rows(Robolectric.setupActivity(MainActivity.class));
    }

    private RecyclerView list(String wallpapers, String slides) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Gson's fromJson parses leniently, so the JSON given here may leave keys and strings
        // unquoted, as in {color:red}. The arguments come wallpapers first, then slides, the
        // reverse of main.
        list.setAdapter(new WallpaperAdapter(Arrays.asList(new Gson().fromJson(wallpapers, Wallpaper[].class)),
                Arrays.asList(new Gson().fromJson(slides, Slide[].class)), host));
        return list;
    }

    private static int drawn(View image) {
        // Resource id the image's drawable was created from, read through Robolectric's shadow;
        // compared below against the placeholder and the heart drawables.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private <T> T call(Call<T> call, String route, String json) throws Exception {
        answer(json);
        T body = call.execute().body();
        okhttp3.mockwebserver.RecordedRequest request = server.takeRequest();
        // Each route must be followed by the same two fixed segments; route rate/add/4/2/4.5, for
        // example, is expected as /rate/add/4/2/4.5/ plus those segments.
        assertEquals("/" + route + "/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/", request.getPath());
        sent = request.getMethod() + " " + request.getBody().readUtf8();
        return body;
    }

    private String value(Call<com.ixnozo.hd.entity.ApiResponse> call, String route) throws Exception {
        // Gson reads the number 3 into the Map<String, String> as the string "3", which the tests
        // compare against.
        return call(call, route, "{'code':200,'values':{'n':3}}").getValues().get("n");
    }

    @Test
    public void mainShowsTheCarouselThenCardsAndStaysOpenWhenACallFails() throws Exception {
        // Two empty slides and one wallpaper give two rows: the carousel with two pages, then the
        // card.
        RecyclerView rows = main("[{},{}]", "[{'title':'Sea','user':'Ana','color':'red'}]");
        assertEquals("carousel: 2 slides|Sea by Ana", describe(rows, 0) + "|" + describe(rows, 1));
        // takeRequest returns requests in arrival order, so this also checks that slides were
        // asked for before wallpapers.
        assertTrue(server.takeRequest().getPath().startsWith("/slide/all/") && server.takeRequest().getPath().startsWith("/wallpaper/all/created/0/"));
        // Unparsable bodies make both calls fail; rows then waits out its full ten seconds and
        // returns a list that still has no adapter, while the activity stays open.
        rows = main("oops", "oops");
        assertTrue(rows.getAdapter() == null && !((Activity) rows.getContext()).isFinishing());
    }

    @Test
    public void cardShowsItsWallpaperAndTheReviewMarkOnlyWhenTrue() {
        RecyclerView list = list("[{thumbnail:'http://localhost:1/1.png',color:'#1E88E5',review:true},{color:red},{color:red,review:false}]", "[]");
        View card = bind(list, 0);
        assertEquals(R.drawable.placeholder, drawn(card.findViewById(R.id.image_view_wallpaper_item)));
        // The card background is expected as the color with full alpha: #1E88E5 reads back as
        // 0xFF1E88E5.
        assertEquals(0xFF1E88E5, ((ColorDrawable) card.findViewById(R.id.relative_layout_wallpaper_item).getBackground()).getColor());
        String marks = "";
        // One holder is rebound for all three positions, so a mark left visible by the first bind
        // must be hidden again when review is missing or false.
        RecyclerView.ViewHolder reused = list.getAdapter().createViewHolder(list, 1);
        for (int i = 0; i < 3; i++) {
            list.getAdapter().bindViewHolder(reused, i);
            marks += reused.itemView.findViewById(R.id.text_view_review_wallpaper_item).getVisibility() == View.VISIBLE;
        }
        assertEquals("truefalsefalse", marks);
    }

    @Test
    public void carouselShowsAPagePerSlideFromTheMiddleAndItsIndicatorFollows() {
        // A view-type-2 row with three slides: the pager opens on page 1, the middle one, and the
        // indicator has three dots with dot 1 selected.
        View row = bind(list("[{viewType:2}]", "[{title:A},{title:B},{title:C}]"), 0);
        ViewPager pager = (ViewPager) row.findViewById(R.id.view_pager_slide);
        ViewGroup dots = (ViewGroup) row.findViewById(R.id.view_pager_indicator);
        assertTrue(dots.getChildCount() == 3 && pager.getCurrentItem() == 1 && dots.getChildAt(1).isSelected());
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isSelected() && !dots.getChildAt(1).isSelected());
        assertEquals("C", text((View) pager.getAdapter().instantiateItem(pager, 2), R.id.text_view_item_slide_one_title));
        // With no slides the pager stays on page 0.
        assertEquals(0, ((ViewPager) bind(list("[{viewType:2}]", "[]"), 0).findViewById(R.id.view_pager_slide)).getCurrentItem());
    }

    @Test
    public void tappingACardOpensItsDetails() {
        bind(list("[{title:Sea,user:Ana,color:red,resolution:'36x64',size:'124 B',downloads:7}]", "[]"), 0).performClick();
        // Both animation ids are folded into one number so a single assertEquals checks the pair.
        assertEquals(R.anim.enter * 7 + R.anim.exit, shadowOf(host).getPendingTransitionEnterAnimationResourceId() * 7 + shadowOf(host).getPendingTransitionExitAnimationResourceId());
        // Child 0 of the content view is WallpaperActivity's LinearLayout: the image first, then
        // five text views.
        ViewGroup details = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(WallpaperActivity.class, shadowOf(host).getNextStartedActivity()).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        String shown = "";
        for (int i = 1; i < details.getChildCount(); i++) {
            shown += ((TextView) details.getChildAt(i)).getText() + ";";
        }
        // downloads, an int extra, shows as 7; the other extras appear in the loop's order.
        assertEquals("Sea;Ana;36x64;124 B;7;", shown);
        assertEquals(R.drawable.placeholder, drawn(details.getChildAt(0)));
    }

    @Test
    public void heartTogglesTheStoredFavorite() {
        assertNull(new FavoritesStorage(host).loadFavorites());
        View heart = bind(list("[{id:5,title:Sea,color:red},{id:6,color:red}]", "[]"), 0).findViewById(R.id.image_view_fav_wallpaper_item);
        // The first tap stores the wallpaper and shows the filled heart; the second drops it and
        // stores an empty list.
        heart.performClick();
        assertEquals(R.drawable.ic_fav_done, drawn(heart));
        assertEquals("Sea", new FavoritesStorage(host).loadFavorites().get(0).getTitle());
        heart.performClick();
        assertEquals(R.drawable.ic_fav, drawn(heart));
        assertTrue(new FavoritesStorage(host).loadFavorites().isEmpty());
    }

    @Test
    public void favoritesItemListsTheFavoritesAndDropsAnUnfavoritedRow() throws Exception {
        // No slides means no carousel row, so position 1 is the wallpaper with id 2.
        RecyclerView rows = main("[]", "[{'id':1,'color':'red'},{'id':2,'color':'red'}]");
        bind(rows, 1).findViewById(R.id.image_view_fav_wallpaper_item).performClick();
        MainActivity main = (MainActivity) rows.getContext();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals("Favorites", menu.getItem(0).getTitle());
        main.onOptionsItemSelected(menu.getItem(0));
        // The favorites screen is built from the intent MainActivity started, so it reads what the
        // tap above stored.
        RecyclerView favorites = rows(Robolectric.buildActivity(FavoritesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        assertEquals(1, favorites.getAdapter().getItemCount());
        // Unfavoriting inside the favorites screen must remove the row at once.
        bind(favorites, 0).findViewById(R.id.image_view_fav_wallpaper_item).performClick();
        assertEquals(0, favorites.getAdapter().getItemCount());
    }

    @Test
    public void browsesWallpapers() throws Exception {
        Wallpaper w = call(api.wallpaperAll("downloads", 1), "wallpaper/all/downloads/1", "[{'id':1,'title':'Sea','review':true,'downloads':12}]").get(0);
        // viewType was absent from the JSON, so the default 1 shows through Gson.
        assertEquals("1 Sea true 12 1", w.getId() + " " + w.getTitle() + " " + w.getReview() + " " + w.getDownloads() + " " + w.getViewType());
        // The space in the query is percent-encoded in the path.
        call(api.wallpaperBysearch(0, "blue sea"), "wallpaper/query/0/blue%20sea", "[]");
    }

    @Test
    public void readsTheCatalogue() throws Exception {
        // One array serves every list type here; Gson skips keys a type lacks, so Slide ignores
        // code and Color ignores title.
        String one = "[{'title':'Sea','code':'#1E88E5'}]";
        assertEquals("Sea", call(api.slideAll(), "slide/all", one).get(0).getTitle());
        assertEquals("Sea", call(api.categoryList(1), "category/list/1", one).get(0).getTitle());
        assertEquals("#1E88E5", call(api.ColorsBy(1), "Color/by/1", one).get(0).getCode());
        assertEquals("Sea", call(api.SectionList(), "section/list", one).get(0).getTitle());
    }

    @Test
    public void checksTheVersion() throws Exception {
        assertEquals("3", value(api.check(2), "version/check/2"));
    }

    @Test
    public void managesTheAccount() throws Exception {
        value(api.register("Dan", "dan", "pw", "google", "i"), "user/register");
        // The form fields are sent in parameter order as a POST body.
        assertEquals("POST name=Dan&username=dan&password=pw&type=google&image=i", sent);
        // A 403 in the body's code is still parsed, since the HTTP status of the mock answer is
        // 200.
        assertEquals(403, (int) call(api.checkUser("4", "bad"), "user/check/4/bad", "{'code':403}").getCode());
    }

    @Test
    public void followsUsers() throws Exception {
        value(api.follow(2, 4, "k4"), "user/follow/2/4/k4");
        assertEquals("Dan", call(api.getFollowers(2), "user/followers/2", "[{'name':'Dan'}]").get(0).getName());
    }

    @Test
    public void ratesAWallpaper() throws Exception {
        assertEquals("3", value(api.addRate("4", 2, 4.5f), "rate/add/4/2/4.5"));
    }

    @Test
    public void commentsOnAWallpaper() throws Exception {
        value(api.addComment("4", 2, "Nice one"), "comment/add");
        assertEquals("POST user=4&id=2&comment=Nice%20one", sent);
        assertEquals("Nice one", call(api.getComments(2), "comment/list/2", "[{'content':'Nice one'}]").get(0).getContent());
    }

    @Test
    public void countsDownloads() throws Exception {
        // The body is a bare number, read as the call's Integer result.
        assertEquals(31, (int) call(api.addDownload(2), "wallpaper/add/download", "31"));
        assertEquals("POST id=2", sent);
    }

    @Test
    public void asksSupport() throws Exception {
        value(api.addSupport("a@b.c", "Ana", "Hi"), "support/add");
        // The @ in the e-mail is form-encoded as %40.
        assertEquals("POST email=a%40b.c&name=Ana&message=Hi", sent);
    }

    @Test
    public void uploadsAWallpaper() throws Exception {
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "sea.png", RequestBody.create(MediaType.parse("image/png"), "PNG"));
        value(api.uploadWallpaper(file, "4", "k4", "Sea", "1,2", "3"), "wallpaper/upload");
        // Each expected name, filename or value must appear in the multipart body; single quotes
        // again stand for double quotes.
        for (String part : new String[]{"filename='sea.png'", "PNG", "'id'", "'k4'", "'title'", "'colors'", "'1,2'", "'categories'"}) {
            assertTrue(part, sent.contains(part.replace('\'', '"')));
        }
    }
}
