package app.ads.core;

public class MqHolder extends BaseHolder<MqItem> {

    public MqHolder(MqItem itemView) {
        super(itemView);
    }

}
