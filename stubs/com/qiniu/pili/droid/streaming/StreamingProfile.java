// Stand-in for the Qiniu streaming SDK: encoding profile and the stream to publish to (kept; nothing is encoded or sent).
package com.qiniu.pili.droid.streaming;

import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

public class StreamingProfile {
    public enum EncoderRCModes { QUALITY_PRIORITY }

    public static class AudioProfile {
        public final int sampleRate;
        public final int bitrate;

        public AudioProfile(int sampleRate, int bitrate) {
            this.sampleRate = sampleRate;
            this.bitrate = bitrate;
        }
    }

    public static class VideoProfile {
        public final int fps;
        public final int bitrate;
        public final int maxKeyFrameInterval;

        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval) {
            this.fps = fps;
            this.bitrate = bitrate;
            this.maxKeyFrameInterval = maxKeyFrameInterval;
        }
    }

    public static class AVProfile {
        public final VideoProfile video;
        public final AudioProfile audio;

        public AVProfile(VideoProfile video, AudioProfile audio) {
            this.video = video;
            this.audio = audio;
        }
    }

    public static class StreamStatusConfig {
        public final int intervalSeconds;

        public StreamStatusConfig(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }
    }

    public static class SendingBufferProfile {
        public SendingBufferProfile(float low, float high, float durationLimit, long lowThresholdTimeoutMs) {}
    }

    /** The stream to publish to, as the server describes it. */
    public static class Stream {
        private final JSONObject json;

        public Stream(JSONObject json) {
            this.json = json;
        }

    }

    public static class StreamStatus {
        public int totalAVBitrate;
        public int audioFps;
        public int videoFps;

        @Override
        public String toString() {
            return "bitrate=" + totalAVBitrate + ", audioFps=" + audioFps + ", videoFps=" + videoFps;
        }
    }

    private Stream stream;
    private AVProfile avProfile;

    /**
     * Ignored in this stub, unlike the Qiniu SDK, which encodes video at the preferred size.
     */
    public StreamingProfile setPreferredVideoEncodingSize(int width, int height) { return this; }
    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) { return this; }
    public StreamingProfile setAVProfile(AVProfile profile) { avProfile = profile; return this; }
    /**
     * The DNS manager, status interval and sending-buffer profile are dropped here; the Qiniu SDK
     * applies them while streaming.
     */
    public StreamingProfile setDnsManager(DnsManager dns) { return this; }
    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) { return this; }
    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) { return this; }
    public StreamingProfile setStream(Stream s) { stream = s; return this; }
    public Stream getStream() { return stream; }
}
