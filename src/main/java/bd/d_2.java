package bd;

/**
 * @param <T> the value type
 */
public interface d_2<T> extends e_2<T>, io.reactivex.disposables.Disposable{
}
