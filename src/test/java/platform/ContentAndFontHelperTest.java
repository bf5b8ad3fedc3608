/* ContentAndFontHelper's corner getters (its ContentInfo calls run in MultiTypeWrapperTest). Not
 * tested: font calls (Robolectric shapes no glyphs, has no real font data). */
package platform;

import static org.junit.Assert.assertEquals;
import static platform.ContentAndFontHelper.*;

import android.view.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentAndFontHelperTest {
    @Test
    public void cornersComeFromTheirPositions() {
        WindowInsets.Builder builder = new WindowInsets.Builder();
        for (int p = 0; p < 4; p++) builder.setRoundedCorner(p, new RoundedCorner(p, 9, 1, 1));
        WindowInsets w = builder.build();
        RoundedCorner[] got = {getTopLeftCorner(w), getTopRightCorner(w), getBottomRightCorner(w), getBottomLeftCorner(w)};
        for (int p = 0; p < 4; p++) assertEquals(p, got[p].getPosition());
    }
}
