package com.landalia.wheel.widget;

/** Turns the loading dots: while the view runs, advances its start index and frame and redraws it on the main thread. */
class LoadingAnimationTask implements Runnable {
    static final long FRAME_MILLIS = 80;
    private final LoadingView view;
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.invalidate();
        }
    };

    LoadingAnimationTask(LoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (view.running) {
            view.startIndex = (view.startIndex + 1) % 12;
            view.frame++;
            view.mainHandler.post(redraw);
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
