/*
 * Checks that getBuildType maps codes 1 and 3 to TEST and LOCAL_TT, and that unknown codes such as
 * -1 and 7 fall back to RELEASE.
 */
package app.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BuildTypeTest {

    @Test
    public void unknownCodesFallBackToRelease() {
        assertEquals(BuildType.TEST, BuildType.getBuildType(1));
        assertEquals(BuildType.LOCAL_TT, BuildType.getBuildType(3));
        assertEquals(BuildType.RELEASE, BuildType.getBuildType(-1));
        assertEquals(BuildType.RELEASE, BuildType.getBuildType(7));
    }
}
