package velnetia.com.app.bean;

/**
 * 实体类
 */
public class ReadingEvent {
}
