/*
 * Builds FFmpeg command lines as strings without running them. Each token is joined to the next
 * with SEPARATION_CHARACTER, so a caller that splits on it gets one argument per token even when a
 * path holds spaces. The first token is always "ffmpeg" and the last is the output path, with no
 * trailing separator. The steps cover remuxing MP4 to TS, remuxing TS, joining a list of segments,
 * re-encoding at a set bitrate, and tagging rotation.
 */
package com.taldazo.venus.ffmpeg;

public class FFmpegHelper {

    /**
     * Chosen so it does not appear in paths; a path that contains it would split into extra
     * arguments.
     */
    public static final String SEPARATION_CHARACTER = "#$#";


    /**
     * 1、mp4->ts
     **/

    public static String videoConvertTs(String path, String tsOutPutDir) {

        // Streams are copied, and h264_mp4toannexb turns MP4's length-prefixed H.264 into the
        // start-code form that MPEG-TS needs; for example ("a.mp4", "a.ts") gives
        // "ffmpeg#$#-i#$#a.mp4#$#-vcodec#$#copy#$# ... #$#h264_mp4toannexb#$#a.ts".
        StringBuilder sb = new StringBuilder();
        sb.append("ffmpeg").append(SEPARATION_CHARACTER);
        sb.append("-i").append(SEPARATION_CHARACTER);
        sb.append(path).append(SEPARATION_CHARACTER);
        sb.append("-vcodec").append(SEPARATION_CHARACTER);
        sb.append("copy").append(SEPARATION_CHARACTER);
        sb.append("-acodec").append(SEPARATION_CHARACTER);
        sb.append("copy").append(SEPARATION_CHARACTER);
        sb.append("-b:v").append(SEPARATION_CHARACTER);
        sb.append("4000K").append(SEPARATION_CHARACTER);
        sb.append("-vbsf").append(SEPARATION_CHARACTER);
        sb.append("h264_mp4toannexb").append(SEPARATION_CHARACTER);
        sb.append(tsOutPutDir);

        return sb.toString();
    }


    /**
     * 2、合成ts，方便后续合成一个MP4
     *
     * @param tsPath1  ：输入的ts
     * @param tsOutDir ：合成后的输出ts文件路径
     */
    public static String videoConcat(String tsPath1, String tsOutDir) {

        // Takes a single input and copies both streams; aac_adtstoasc rewrites the ADTS AAC
        // headers used in TS into the form an MP4 container expects.
        StringBuilder sb = new StringBuilder();
        sb.append("ffmpeg").append(SEPARATION_CHARACTER);
        sb.append("-i").append(SEPARATION_CHARACTER);
        sb.append(tsPath1).append(SEPARATION_CHARACTER);
        sb.append("-acodec").append(SEPARATION_CHARACTER);
        sb.append("copy").append(SEPARATION_CHARACTER);
        sb.append("-vcodec").append(SEPARATION_CHARACTER);
        sb.append("copy").append(SEPARATION_CHARACTER);
        sb.append("-absf").append(SEPARATION_CHARACTER);
        sb.append("aac_adtstoasc").append(SEPARATION_CHARACTER);
        sb.append(tsOutDir);

        return sb.toString();
    }

    /**
     * 将一堆ts片段合成一个mp4视频，ts文件列表应该用txt的格式，如下：
     * A.ts
     * B.ts
     * C.ts
     */
    public static String videoConcatFile(String filePath, String newFilePath) {
        StringBuilder sb = new StringBuilder();
        sb.append("ffmpeg").append(SEPARATION_CHARACTER);
        sb.append("-f").append(SEPARATION_CHARACTER);// 强制输入或输出文件格式
        sb.append("concat").append(SEPARATION_CHARACTER);
        sb.append("-safe").append(SEPARATION_CHARACTER);
        // "-safe 0" lets the list name absolute paths or any file names, which the concat demuxer
        // would otherwise reject.
        sb.append("0").append(SEPARATION_CHARACTER);
        sb.append("-i").append(SEPARATION_CHARACTER);
        sb.append(filePath).append(SEPARATION_CHARACTER);//ts文件列表，包含下面要合并的所有ts文件
        sb.append("-c").append(SEPARATION_CHARACTER);
        // Joining by stream copy needs every listed segment to share codec parameters, as nothing
        // is re-encoded.
        sb.append("copy").append(SEPARATION_CHARACTER);
        sb.append(newFilePath);
        return sb.toString();
    }

    /**
     * 更改比特率
     *
     * @param inputPath  ：输入的文件路径
     * @param newFilePath ：输出的文件路径
     */
    public static String videoSetBitrate(String inputPath, String newFilePath) {

        // Audio is copied with "-c:a copy" and video is re-encoded at the set bitrate; the output
        // container follows newFilePath's extension.
        StringBuilder sb = new StringBuilder();
        sb.append("ffmpeg").append(SEPARATION_CHARACTER);
        sb.append("-i").append(SEPARATION_CHARACTER);
        sb.append(inputPath).append(SEPARATION_CHARACTER);
        sb.append("-c:a").append(SEPARATION_CHARACTER);
        sb.append("copy").append(SEPARATION_CHARACTER);
        sb.append("-b:v").append(SEPARATION_CHARACTER);
        // A fixed video target of 10000k, that is 10 Mbit/s, whatever the input's bitrate.
        sb.append("10000k").append(SEPARATION_CHARACTER);
        sb.append(newFilePath);
        return sb.toString();
    }

    /**
     * 4、转格式MPG->MP4
     * <p>
     * ffmpeg -i FILE_mpg_path FILE_mp4_path
     */
    @Deprecated
    public static String videoConcatMpg(String tsMergePath, String mp4OutPutDir) {

        // Stream copy into whatever container the output path's extension names, so only the
        // container changes.
        StringBuilder sb = new StringBuilder();
        sb.append("ffmpeg").append(SEPARATION_CHARACTER);
        sb.append("-i").append(SEPARATION_CHARACTER);
        sb.append(tsMergePath).append(SEPARATION_CHARACTER);
        sb.append("-c").append(SEPARATION_CHARACTER);
        sb.append("copy").append(SEPARATION_CHARACTER);
        sb.append(mp4OutPutDir);

        return sb.toString();
    }

    /**
     * 设置视频的旋转角度元数据
     *
     * @param rotate 旋转角度
     */
    public static String rotateVideo(String originalPath, String rotatePath, int rotate) {
        StringBuilder sb = new StringBuilder();
        sb.append("ffmpeg").append(SEPARATION_CHARACTER);
        sb.append("-i").append(SEPARATION_CHARACTER);
        sb.append(originalPath).append(SEPARATION_CHARACTER);
        sb.append("-metadata:s:v").append(SEPARATION_CHARACTER);
        // Writes the angle as a video-stream tag, for example rotate 90 gives the token
        // "rotate=90"; with "-codec copy" the frames are not re-encoded, so only this metadata
        // changes.
        sb.append("rotate=" + rotate).append(SEPARATION_CHARACTER);
        sb.append("-codec").append(SEPARATION_CHARACTER);
        sb.append("copy").append(SEPARATION_CHARACTER);
        sb.append(rotatePath);
        return sb.toString();
    }
}
