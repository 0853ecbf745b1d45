/*
 * Process-wide executor for social share work. It is created when the class loads and returned by
 * getInstance.
 */
package app.social.sdk;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util2.SocialThreadFactory;

/**
 * 分享任务使用的线程池。
 */
public class SocialThreadPool extends ThreadPoolExecutor {
  //最大线程数：CPU核心数+1
  public static final int MAX_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;

  /**
   * Static fields initialise in order, so MAX_POOL_SIZE is already set when this call builds the
   * pool. If it came later, it would still be 0, and the constructor would throw
   * IllegalArgumentException.
   */
  public static SocialThreadPool instance = getInstance();

  public SocialThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
      TimeUnit unit,
      BlockingQueue<Runnable> workQueue,
      ThreadFactory threadFactory) {
    super(corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        unit,
        workQueue,
        threadFactory,
        new BaskDetailPresenterContract());
  }

  /**
   * 获取单例
   */
  public static SocialThreadPool getInstance() {
    if (SocialThreadPool.instance == null) {
      synchronized (SocialThreadPool.class) {
        if (SocialThreadPool.instance == null) {
          // With zero core threads and an unbounded LinkedBlockingQueue, ThreadPoolExecutor queues
          // every task and keeps at most one worker. Extra threads are added only when the queue
          // refuses a task, and this queue never does. An idle worker ends after 30 seconds.
          instance = new SocialThreadPool(0, MAX_POOL_SIZE, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),new SocialThreadFactory());
        }
      }
    }
    return SocialThreadPool.instance;
  }

  @Override
  public void execute(Runnable command) {
    super.execute(command);
  }

  @Override
  public void terminated() {
    super.terminated();
  }
}
