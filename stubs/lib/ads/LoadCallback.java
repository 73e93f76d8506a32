// Stand-in for the Google Mobile Ads SDK's pending load result (ad services are not rebuilt): told the loaded value, null
// when the load failed.
package ads;

public interface LoadCallback {
    void zzc(Object value);
}
