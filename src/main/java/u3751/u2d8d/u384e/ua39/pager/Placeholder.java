package u3751.u2d8d.u384e.ua39.pager;

/**
 * 占位类.
 */
public
class Placeholder {
}
