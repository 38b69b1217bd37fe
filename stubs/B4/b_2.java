// Stand-in for Play in-app review's ReviewInfo: the handle passed from requestReviewFlow to
// launchReviewFlow.
package B4;

public class b_2 {
    b_2() {
    }
}
