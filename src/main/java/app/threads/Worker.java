package app.threads;

/** A thread that renders one share of an image. */
public class Worker extends Thread {

    public Worker(final Runnable task) {
        super(task);
        setDaemon(true);
    }
}
