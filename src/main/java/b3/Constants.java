/*
 * Re-exports AppConstants.YOUTUBE_API_KEY as API_KEY.
 */
package b3;

import util.AppConstants;

// util.AppConstants under the names LivePlayer2Activity reads them by
public final class Constants {

    public static final String API_KEY = AppConstants.YOUTUBE_API_KEY;
}
