/*
 * Drives the fade-out of a FastScrollView: the first run puts the view into state 4 with a 200 ms
 * window, and each later run redraws while the computed alpha is above zero, then sets state 0.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import android.os.SystemClock;

class FadeRunnable
  implements Runnable
{
  long duration;
  long startTime;
  final FastScrollView scrollView;

  FadeRunnable(FastScrollView view)
  {
    scrollView = view;
  }

  int computeAlpha()
  {
    int alpha;
    // state 4: fading out
    if (scrollView.getState() != 4)
    {
      alpha = 255;
      return alpha;
    }
    long now = SystemClock.uptimeMillis();
    if (now > this.startTime + this.duration)
      return 0;
    // Linear fade; for example, 100 ms in gives 255 - 25500/200 = 255 - 127 = 128.
    return (int)(255L - 255L * (now - this.startTime) / this.duration);
  }

  void start()
  {
    this.duration = 200L;
    this.startTime = SystemClock.uptimeMillis();
    scrollView.setState(4);
  }

  public void run()
  {
    if (scrollView.getState() != 4)
      start();
    else if (computeAlpha() > 0)
      scrollView.redraw();
    else
      scrollView.setState(0);
  }
}
