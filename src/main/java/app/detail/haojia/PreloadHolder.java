package app.detail.haojia;

/**
 * 详情页数据模型接口
 */
public interface PreloadHolder {
}
