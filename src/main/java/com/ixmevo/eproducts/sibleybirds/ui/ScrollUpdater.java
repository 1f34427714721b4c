/*
 * Moves a FastScrollView's thumb to the last touch point, scrolls its list to the matching
 * fraction, then clears scrollPending.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

class ScrollUpdater
  implements Runnable
{
  final FastScrollView scrollView;

  ScrollUpdater(FastScrollView view)
  {
    scrollView = view;
  }

  public void run()
  {
    scrollView.prepareScroll();
    int height = scrollView.list.getHeight();
    // place the thumb under the touch point, clamped to the view
    int y = (int)scrollView.touchY - scrollView.thumbHeight + 10;
    if (y < 0)
      y = 0;
    else if (y + scrollView.thumbHeight > height)
      y = height - scrollView.thumbHeight;
    scrollView.thumbY = y;
    // Example: height 500, thumb 50 and touch 300 give y 260 and a fraction of 260/450, about
    // 0.58.
    scrollView.scrollToPosition((float)scrollView.thumbY / (height - scrollView.thumbHeight));
    scrollView.scrollPending = false;
  }
}
