/*
 * Robolectric tests of the app's Glide customizations. A PNG served over HTTP must load both into
 * a TextView's bottom compound drawable and into an ImageView. The request manager must wrap its
 * options as GlideOptions and return GlideRequestBuilder for every kind of load. Locked options
 * must refuse changes, and transforms and downsampling must work on both option types.
 */
package common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ui.TextViewDrawableTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideTest {
    /**
     * Robolectric provides a fresh application for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Glide's singleton would outlive this test's application. */
    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    @Test
    public void servedImageLoadsUnderTextAndIntoImageView() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8 by 6 PNG, matching the size both targets ask for.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        MockWebServer server = new MockWebServer();
        // One queued response per request; MockWebServer hands them out in order regardless of
        // path.
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        }
        server.start();
        TextView text = new TextView(app);
        // The drawable for this target ends up at index 3 of the view's compound drawables, which
        // is the bottom slot.
        Glide.with(app).load(server.url("/a.png").toString()).into(new TextViewDrawableTarget(8, 6, text));
        // The next load casts to the app's GlideRequestBuilder, which shows load() returns it;
        // override fixes the size to 8 by 6.
        ImageView image = new ImageView(app);
        ((GlideRequestBuilder<?>) Glide.with(app).load(server.url("/b.png").toString()).override(8, 6)).into(image);
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each time
        // because Glide delivers results on the main thread.
        for (int i = 0; i < 250 && (text.getCompoundDrawables()[3] == null || image.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stops the server once both loads have finished or the poll has given up.
        server.shutdown();
        Drawable under = text.getCompoundDrawables()[3];
        assertNotNull(under);
        // A width of 8 matches both the served image and the target's size.
        assertEquals(8, under.getIntrinsicWidth());
        assertNotNull(image.getDrawable());
    }

    @Test
    public void foreignOptionsAreCopiedIntoGlideOptionsAndTypedLoadsAreBuilders() throws Exception {
        GlideRequestManager manager = (GlideRequestManager) Glide.with(app);
        // A plain RequestOptions goes in, and the manager must store it as GlideOptions.
        manager.setRequestOptions(new RequestOptions().placeholder(7));
        // The manager keeps its options in a private field; Glide has no public getter for them.
        java.lang.reflect.Field stored = RequestManager.class.getDeclaredField("requestOptions");
        stored.setAccessible(true);
        assertTrue(stored.get(manager) instanceof GlideOptions);
        assertEquals(7, ((RequestOptions) stored.get(manager)).getPlaceholderId());
        // Every way of starting a load, including as(Object.class), must yield a
        // GlideRequestBuilder that carries the manager's placeholder 7.
        Object[] loads = {manager.asBitmap(), manager.asDrawable(), manager.asGif(), manager.load("x"),
            manager.load(android.net.Uri.parse("file:///x")), manager.load((Object) 3), manager.as(Object.class)};
        for (Object load : loads) {
            assertTrue(load instanceof GlideRequestBuilder);
            assertEquals(7, ((GlideRequestBuilder<?>) load).getPlaceholderId());
        }
    }

    @Test
    public void lockedOptionsRefuseChanges() {
        // The same checks run on bare GlideOptions and on a request builder, since both are
        // BaseRequestOptions.
        BaseRequestOptions<?>[] all = {new GlideOptions(), Glide.with(app).asDrawable()};
        for (BaseRequestOptions<?> options : all) {
            // lock() returns the same object, and any change after that throws
            // IllegalStateException.
            assertSame(options, options.lock());
            try {
                options.placeholder(1);
                fail();
            } catch (IllegalStateException expected) {
            }
            // A clone is not locked, so it accepts a new placeholder.
            assertEquals(2, options.clone().placeholder(2).getPlaceholderId());
        }
    }

    @Test
    public void transformIsRequiredAndDownsampleIsSet() {
        BaseRequestOptions<?>[] all = {new GlideOptions(), Glide.with(app).asDrawable()};
        for (BaseRequestOptions<?> options : all) {
            // transform() on fresh options marks the transformation as required.
            options.transform(new CenterCrop());
            assertTrue(options.isTransformationRequired());
            options.downsample(DownsampleStrategy.CENTER_INSIDE);
            // downsample() stores the strategy in the options map under DownsampleStrategy.OPTION.
            assertSame(DownsampleStrategy.CENTER_INSIDE, options.getOptions().get(DownsampleStrategy.OPTION));
        }
    }
}
