package photovideo.maker.withanimationss.MagicVideo.restApi.Models;

// A template found by the search endpoint: the list's fields, with absolute URLs
public class Search extends Video {
}
