package detail.result;

// 标记接口，无方法
public interface ResultMarker {
}
