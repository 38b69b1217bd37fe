// Stand-in for Play in-app review's ReviewInfo: the handle passed from requestReviewFlow to
// launchReviewFlow.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
