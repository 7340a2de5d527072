/*
 * Describes int[] as an array type: it measures length, allocates zeroed arrays, reports a count
 * of 4 and a decoded tag.
 */
package app.ads.core;

/**
 * 主要用于表述与int数据相关的对象
 * <p>
 * 如int数组之类
 */
public final class IntArrayType implements ArrayTypeImp<int[]> {
	public static final String TAG = StringDecoder.decode("");
	
	@Override
	public int sizeOf(Object array) {
		// Input that is not an int[] throws ClassCastException.
		return ((int[]) array).length;
	}
    
    @Override
    public Object newArray(int length) {
        return new int[length];
    }
	
	@Override
	public int count() {
		return 4;
	}
	
	@Override
	public String getTag() {
		return TAG;
	}
}
