/*
 * Picks base URLs for five backends (common, promotion, photo, auth and membership) by combining
 * an environment choice with a domain choice. Each public getter returns the release URL when
 * AppFlags.releaseBuild is set. Otherwise it maps the stored BUILD_TYPE through
 * BuildType.getBuildType and selects release, mobile test, test or local. Each private helper then
 * asks AppUtils.useVietnamDomain, on every call, which of two hosts to return. Nothing is cached,
 * so API clients that read a URL in their constructor keep it until rebuilt. Every URL ends in a
 * slash, which Retrofit requires of a base URL.
 */
package vn.com.cyretro.fiveshop.worker.network;

import app.enums.BuildType;
import vn.com.cyretro.fiveshop.base.AppFlags;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class ApiUrls {

	/**
	 * Test hosts use https with a test- prefix, while the mobile test and local sets further down
	 * use plain http.
	 */
	private static String testCommonApiUrl() {
		return AppUtils.useVietnamDomain() ? "https://test-commonapi.app-vn.example/" : "https://test-commonapi.app-intl.example/";
	}

	private static String testPromotionApiUrl() {
		return AppUtils.useVietnamDomain() ? "https://test-promotionapi.app-vn.example/"
				: "https://test-promotionapi.app-intl.example/";
	}

	private static String testPhotoApiUrl() {
		return AppUtils.useVietnamDomain() ? "https://test-photoapi.app-vn.example/" : "https://test-photoapi.app-intl.example/";
	}

	private static String testAuthApiUrl() {
		return AppUtils.useVietnamDomain() ? "https://test-authapi.app-vn.example/" : "https://test-authapi.app-intl.example/";
	}

	private static String testMembershipApiUrl() {
		return AppUtils.useVietnamDomain() ? "https://test-membershipapi.app-vn.example/"
				: "https://test-membershipapi.app-intl.example/";
	}

	/**
	 * Release hosts carry no environment prefix. These helpers are also the fallback at the end of
	 * every public getter.
	 */
	private static String releaseCommonApiUrl() {
		return AppUtils.useVietnamDomain() ? "https://commonapi.app-vn.example/"
				: "https://commonapi.app-intl.example/";
	}

	private static String releasePromotionApiUrl() {
		return AppUtils.useVietnamDomain() ? "https://promotionapi.app-vn.example/"
				: "https://promotionapi.app-intl.example/";
	}

	private static String releasePhotoApiUrl() {
		return AppUtils.useVietnamDomain() ? "https://photoapi.app-vn.example/"
				: "https://photoapi.app-intl.example/";
	}

	private static String releaseAuthApiUrl() {
		return AppUtils.useVietnamDomain() ? "https://authapi.app-vn.example/"
				: "https://authapi.app-intl.example/";
	}

	private static String releaseMembershipApiUrl() {
		return AppUtils.useVietnamDomain() ? "https://membershipapi.app-vn.example/"
				: "https://membershipapi.app-intl.example/";
	}

	/**
	 * Mobile test hosts, prefixed mobiletest-, chosen for BuildType.MOBILE_TEST.
	 */
	private static String mobileTestCommonApiUrl() {
		return AppUtils.useVietnamDomain() ? "http://mobiletest-commonapi.app-vn.example/"
				: "http://mobiletest-commonapi.app-intl.example/";
	}

	private static String mobileTestPromotionApiUrl() {
		return AppUtils.useVietnamDomain() ? "http://mobiletest-promotionapi.app-vn.example/"
				: "http://mobiletest-promotionapi.app-intl.example/";
	}

	private static String mobileTestPhotoApiUrl() {
		return AppUtils.useVietnamDomain() ? "http://mobiletest-photoapi.app-vn.example/"
				: "http://mobiletest-photoapi.app-intl.example/";
	}

	private static String mobileTestAuthApiUrl() {
		return AppUtils.useVietnamDomain() ? "http://mobiletest-authapi.app-vn.example/"
				: "http://mobiletest-authapi.app-intl.example/";
	}

	private static String mobileTestMembershipApiUrl() {
		return AppUtils.useVietnamDomain() ? "http://mobiletest-membershipapi.app-vn.example/"
				: "http://mobiletest-membershipapi.app-intl.example/";
	}

	/**
	 * Local hosts, prefixed local-, chosen for BuildType.LOCAL_TT.
	 */
	private static String localCommonApiUrl() {
		return AppUtils.useVietnamDomain() ? "http://local-commonapi.app-vn.example/"
				: "http://local-commonapi.app-intl.example/";
	}

	private static String localPromotionApiUrl() {
		return AppUtils.useVietnamDomain() ? "http://local-promotionapi.app-vn.example/"
				: "http://local-promotionapi.app-intl.example/";
	}

	private static String localPhotoApiUrl() {
		return AppUtils.useVietnamDomain() ? "http://local-photoapi.app-vn.example/"
				: "http://local-photoapi.app-intl.example/";
	}

	private static String localAuthApiUrl() {
		return AppUtils.useVietnamDomain() ? "http://local-authapi.app-vn.example/"
				: "http://local-authapi.app-intl.example/";
	}

	private static String localMembershipApiUrl() {
		return AppUtils.useVietnamDomain() ? "http://local-membershipapi.app-vn.example/"
				: "http://local-membershipapi.app-intl.example/";
	}

	/**
	 * When AppFlags.releaseBuild is set, the stored BUILD_TYPE is ignored and the release URL is always
	 * returned.
	 */
	public static String getCommonApiUrl() {
		if (AppFlags.releaseBuild) {
			return releaseCommonApiUrl();
		} else {
			// When no BUILD_TYPE is stored, 0 is passed to getBuildType, and whichever BuildType
			// that yields picks the environment.
			switch (BuildType.getBuildType(AppPreferences.getInstance().getInt("BUILD_TYPE", 0))) {
				case RELEASE:
					return releaseCommonApiUrl();
				case MOBILE_TEST:
					return mobileTestCommonApiUrl();
				case TEST:
					return testCommonApiUrl();
				case LOCAL_TT:
					return localCommonApiUrl();
			}
		}
		// Reached only when the switch matches none of its four cases, so any other BuildType
		// falls back to the release host.
		return releaseCommonApiUrl();
	}

	public static String getPromotionApiUrl() {
		if (AppFlags.releaseBuild) {
			return releasePromotionApiUrl();
		} else {
			// Same selection as getCommonApiUrl. CouponApi reads this once as its base URL.
			switch (BuildType.getBuildType(AppPreferences.getInstance().getInt("BUILD_TYPE", 0))) {
				case RELEASE:
					return releasePromotionApiUrl();
				case MOBILE_TEST:
					return mobileTestPromotionApiUrl();
				case TEST:
					return testPromotionApiUrl();
				case LOCAL_TT:
					return localPromotionApiUrl();
			}
		}
		return releasePromotionApiUrl();
	}

	/**
	 * Same selection pattern for the photo hosts.
	 */
	public static String getPhotoApiUrl() {
		if (AppFlags.releaseBuild) {
			return releasePhotoApiUrl();
		} else {
			switch (BuildType.getBuildType(AppPreferences.getInstance().getInt("BUILD_TYPE", 0))) {
				case RELEASE:
					return releasePhotoApiUrl();
				case MOBILE_TEST:
					return mobileTestPhotoApiUrl();
				case TEST:
					return testPhotoApiUrl();
				case LOCAL_TT:
					return localPhotoApiUrl();
			}
		}
		return releasePhotoApiUrl();
	}

	/**
	 * AccountApi takes its base URL from here. A changed BUILD_TYPE therefore reaches login and
	 * token traffic only after AccountApi.resetInstance.
	 */
	public static String getAuthApiUrl() {
		if (AppFlags.releaseBuild) {
			return releaseAuthApiUrl();
		} else {
			switch (BuildType.getBuildType(AppPreferences.getInstance().getInt("BUILD_TYPE", 0))) {
				case RELEASE:
					return releaseAuthApiUrl();
				case MOBILE_TEST:
					return mobileTestAuthApiUrl();
				case TEST:
					return testAuthApiUrl();
				case LOCAL_TT:
					return localAuthApiUrl();
			}
		}
		return releaseAuthApiUrl();
	}

	/**
	 * Same selection pattern for the membership hosts, with the same prefix per environment.
	 */
	public static String getMembershipApiUrl() {
		if (AppFlags.releaseBuild) {
			return releaseMembershipApiUrl();
		} else {
			switch (BuildType.getBuildType(AppPreferences.getInstance().getInt("BUILD_TYPE", 0))) {
				case RELEASE:
					return releaseMembershipApiUrl();
				case MOBILE_TEST:
					return mobileTestMembershipApiUrl();
				case TEST:
					return testMembershipApiUrl();
				case LOCAL_TT:
					return localMembershipApiUrl();
			}
		}
		return releaseMembershipApiUrl();
	}
}
